package com.cyteto.database.repositories;

import com.cyteto.database.entities.AbsencesEntity;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.database.entities.StudentsEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Absence repository.
 */
@Repository
public interface AbsenceRepository extends JpaRepository<AbsencesEntity, Integer> {
    /**
     * Find by student list.
     *
     * @param student the student
     * @return the list
     */
    List<AbsencesEntity> findByStudent(StudentsEntity student);

    /**
     * Find by scheduleactionsdate list.
     *
     * @param scheduleactionsdate the scheduleactionsdate
     * @return the list
     */
    List<AbsencesEntity> findByScheduleactionsdate(ScheduleactionsdateEntity scheduleactionsdate);
}
