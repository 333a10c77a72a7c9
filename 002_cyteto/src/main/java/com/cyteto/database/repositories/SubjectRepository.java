package com.cyteto.database.repositories;

import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Subject repository.
 */
@Repository
public interface SubjectRepository extends JpaRepository<SubjectsEntity, Integer> {
    /**
     * Find by subjectName list.
     *
     * @param subjectName the subject name
     * @return the list
     */
    List<SubjectsEntity> findBySubjectName(String subjectName);

    /**
     * Find by subjectlist list.
     *
     * @param subjectlist the subjectlist
     * @return the list
     */
    List<SubjectsEntity> findBySubjectlist(SubjectlistEntity subjectlist);

    /**
     * Find by teacher list.
     *
     * @param teacher the teacher
     * @return the list
     */
    List<SubjectsEntity> findByTeacher(TeachersEntity teacher);

    /**
     * Find by scheduleaction subjects entity.
     *
     * @param scheduleaction the scheduleaction
     * @return the subjects entity
     */
    SubjectsEntity findByScheduleactions(ScheduleactionsEntity scheduleaction);

    /**
     * Find by classesEntity list.
     *
     * @param classesEntity the classes entity
     * @return the list
     */
    List<SubjectsEntity> findByClasses(ClassesEntity classesEntity);


    /**
     * Derived query that joins through the many-to-many students relation of SubjectsEntity and
     * returns every subject whose students include the given one; a student linked to no subject
     * yields an empty list.
     */
    List<SubjectsEntity> findByStudents(StudentsEntity students);
}
