package com.cyteto.database.repositories;

import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.database.entities.SchoolhoursEntity;
import com.cyteto.database.entities.SubjectsEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * The interface Scheduleactions repository.
 */
public interface ScheduleactionsRepository extends JpaRepository<ScheduleactionsEntity, Integer> {

    /**
     * Find by room list.
     *
     * @param room the room
     * @return the list
     */
    List<ScheduleactionsEntity> findByRoom(RoomsEntity room);

    /**
     * Find by subject list.
     *
     * @param subject the subject
     * @return the list
     */
    List<ScheduleactionsEntity> findBySubject(SubjectsEntity subject);

    /**
     * Find by schoolday id schooldays list.
     *
     * @param idSchoolday the id schoolday
     * @return the list
     */
    List<ScheduleactionsEntity> findBySchoolday_IdSchooldays(Integer idSchoolday);

    /**
     * Find by schoolday schooldayName list.
     *
     * @param schooldayName the schooldayname
     * @return the list
     */
    List<ScheduleactionsEntity> findBySchoolday_SchooldayName(String schooldayName);

    /**
     * Find by schoolhour id schoolhours list.
     *
     * @param idSchoolhour the id schoolhour
     * @return the list
     */
    List<ScheduleactionsEntity> findBySchoolhour_IdSchoolhours(Integer idSchoolhour);

    /**
     * Find by schoolhour schoolhourName list.
     *
     * @param schoolhourName the schoolhourname
     * @return the list
     */
    List<ScheduleactionsEntity> findBySchoolhour_SchoolhourName(String schoolhourName);

    /**
     * Find by schoolday list.
     *
     * @param schoolday the schoolday
     * @return the list
     */
    List<ScheduleactionsEntity> findBySchoolday(SchooldaysEntity schoolday);

    /**
     * Find by schoolhour list.
     *
     * @param schoolhour the schoolhour
     * @return the list
     */
    List<ScheduleactionsEntity> findBySchoolhour(SchoolhoursEntity schoolhour);

    /**
     * Find by schoolday and schoolhour and room list.
     *
     * @param schoolday  the schoolday
     * @param schoolhour the schoolhour
     * @param room       the room
     * @return the list
     */
    List<ScheduleactionsEntity> findBySchooldayAndSchoolhourAndRoom(SchooldaysEntity schoolday, SchoolhoursEntity schoolhour, RoomsEntity room);
}
