package com.cyteto.database.repositories;

import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.SubjectsEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Student repository.
 */
@Repository
public interface StudentRepository extends JpaRepository<StudentsEntity, Integer> {

    /**
     * Find by firstName and lastName list.
     *
     * @param firstName the first name
     * @param lastName  the last name
     * @return the list
     */
    List<StudentsEntity> findByFirstNameAndLastName(String firstName, String lastName);

    /**
     * Find by classes students list.
     *
     * @param classesEntity the classes entity
     * @return the list
     */
    List<StudentsEntity> findByClassesEntity(ClassesEntity classesEntity);

    /**
     * Find by subjects students list.
     *
     * @param subject the subject
     * @return the list
     */
    List<StudentsEntity> findBySubjects(SubjectsEntity subject);

}
