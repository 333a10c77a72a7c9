package com.cyteto.database.repositories;

import com.cyteto.database.entities.EvaluationsEntity;
import com.cyteto.database.entities.StudentssubjectsEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * The interface Evaluation repository.
 */
public interface EvaluationRepository extends JpaRepository<EvaluationsEntity, Integer> {
    /**
     * Find by studentssubject list.
     *
     * @param studentssubject the studentssubject
     * @return the list
     */
    List<EvaluationsEntity> findByStudentssubject(StudentssubjectsEntity studentssubject);
}
