package com.cyteto.database.repositories;

import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Subjectlist repository.
 */
@Repository
public interface SubjectlistRepository extends JpaRepository<SubjectlistEntity, Integer> {

    /**
     * Find by subjectName list.
     *
     * @param subjectName the subject name
     * @return the list
     */
    List<SubjectlistEntity> findBySubjectName(String subjectName);

    /**
     * Find by teachers list.
     *
     * @param teachers the teachers
     * @return the list
     */
    List<SubjectlistEntity> findByTeachers(TeachersEntity teachers);

    /**
     * Find by subjects subjectlist entity.
     *
     * @param subjects the subjects
     * @return the subjectlist entity
     */
    SubjectlistEntity findBySubjects(SubjectsEntity subjects);

}
