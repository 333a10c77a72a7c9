package com.cyteto.database.repositories;

import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Teacher repository.
 */
@Repository
public interface TeacherRepository extends JpaRepository<TeachersEntity, Integer> {

    /**
     * Find by firstName and lastName list.
     *
     * @param firstName the first name
     * @param lastName  the last name
     * @return the list
     */
    List<TeachersEntity> findByFirstNameAndLastName(String firstName, String lastName);

    /**
     * Find by subjectlists teachers list.
     *
     * @param subjectlists the subjectlists
     * @return the list
     */
    List<TeachersEntity> findBySubjectlists(SubjectlistEntity subjectlists);

    /**
     * Find by subjects teachers entity.
     *
     * @param subjects the subjects
     * @return the teachers entity
     */
    TeachersEntity findBySubjects(SubjectsEntity subjects);
}
