package com.cyteto.database.repositories;

import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.database.entities.SchoolhoursEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Schoolhour repository.
 */
@Repository
public interface SchoolhourRepository extends JpaRepository<SchoolhoursEntity, Integer> {

    /**
     * Find by schoolhour name list.
     *
     * @param schoolhourName the schoolhour name
     * @return the list
     */
    List<SchoolhoursEntity> findBySchoolhourName(String schoolhourName);

    /**
     * Find by scheduleactions schoolhours entity.
     *
     * @param scheduleactions the scheduleactions
     * @return the schoolhours entity
     */
    SchoolhoursEntity findByScheduleactions(ScheduleactionsEntity scheduleactions);

    /**
     * Find by schedule action date schoolhours entity.
     *
     * @param scheduleactionDate the scheduleaction date
     * @return the schoolhours entity
     */
    SchoolhoursEntity findByScheduleActionDates(ScheduleactionsdateEntity scheduleactionDate);

}
