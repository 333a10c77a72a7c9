package com.cyteto.database.repositories;

import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.database.entities.SchoolhoursEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;

import java.sql.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Scheduleactiondate repository.
 */
@Repository
public interface ScheduleactiondateRepository extends JpaRepository<ScheduleactionsdateEntity, Integer> {
    /**
     * Find by date list.
     *
     * @param date the date
     * @return the list
     */
    List<ScheduleactionsdateEntity> findByDate(Date date);

    /**
     * Find by date and teacher list.
     *
     * @param date    the date
     * @param teacher the teacher
     * @return the list
     */
    List<ScheduleactionsdateEntity> findByDateAndTeacher(Date date, TeachersEntity teacher);

    /**
     * Find by scheduleaction list.
     *
     * @param scheduleaction the scheduleaction
     * @return the list
     */
    List<ScheduleactionsdateEntity> findByScheduleaction(ScheduleactionsEntity scheduleaction);

    /**
     * Find by date and room and schoolday and schoolhour list.
     *
     * @param date      the date
     * @param room      the room
     * @param schoolday the schoolday
     * @param schoolhour the schoolhour
     * @return the list
     */
    List<ScheduleactionsdateEntity> findByDateAndRoomAndSchooldayAndSchoolhour(Date date, RoomsEntity room, SchooldaysEntity schoolday, SchoolhoursEntity schoolhour);

    /**
     * Find by date and scheduleaction subject list.
     *
     * @param date    the date
     * @param subject the subject
     * @return the list
     */
    List<ScheduleactionsdateEntity> findByDateAndScheduleaction_Subject(Date date, SubjectsEntity subject);

    /**
     * Find by schedule action subject list.
     *
     * @param subject the subject
     * @return the list
     */
    List<ScheduleactionsdateEntity> findByScheduleaction_Subject(SubjectsEntity subject);

    /**
     * Find by teacher list.
     *
     * @param teacher the teacher
     * @return the list
     */
    List<ScheduleactionsdateEntity> findByTeacher(TeachersEntity teacher);

    /**
     * Find by schoolhour list.
     *
     * @param schoolhour the schoolhour
     * @return the list
     */
    List<ScheduleactionsdateEntity> findBySchoolhour(SchoolhoursEntity schoolhour);

    /**
     * Find by schoolday list.
     *
     * @param schoolday the schoolday
     * @return the list
     */
    List<ScheduleactionsdateEntity> findBySchoolday(SchooldaysEntity schoolday);
}
