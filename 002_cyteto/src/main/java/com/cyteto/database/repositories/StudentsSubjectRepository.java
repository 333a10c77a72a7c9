package com.cyteto.database.repositories;

import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.StudentssubjectsEntity;
import com.cyteto.database.entities.SubjectsEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * The interface Students subject repository.
 */
public interface StudentsSubjectRepository extends JpaRepository<StudentssubjectsEntity, Integer> {
    /**
     * Find by student and subject studentssubjects entity.
     *
     * @param student the student
     * @param subject the subject
     * @return the studentssubjects entity
     */
    StudentssubjectsEntity findByStudentAndSubject(StudentsEntity student, SubjectsEntity subject);
}
