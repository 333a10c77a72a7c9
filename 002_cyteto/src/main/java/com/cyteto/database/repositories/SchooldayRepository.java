package com.cyteto.database.repositories;

import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.database.entities.SchooldaysEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Schoolday repository.
 */
@Repository
public interface SchooldayRepository extends JpaRepository<SchooldaysEntity, Integer> {
    /**
     * Find by schoolday name list.
     *
     * @param schooldayName the schoolday name
     * @return the list
     */
    List<SchooldaysEntity> findBySchooldayName(String schooldayName);

    /**
     * Find by scheduleactions schooldays entity.
     *
     * @param scheduleactions the scheduleactions
     * @return the schooldays entity
     */
    SchooldaysEntity findByScheduleactions(ScheduleactionsEntity scheduleactions);

    /**
     * Find by scheduleactiondates schooldays entity.
     *
     * @param scheduleactiondates the scheduleactiondates
     * @return the schooldays entity
     */
    SchooldaysEntity findByScheduleactiondates(ScheduleactionsdateEntity scheduleactiondates);

}
