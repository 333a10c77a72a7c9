/*
 * Describes one dated occurrence of a schedule action. It holds the calendar date and a free-text
 * theme, the id of the schedule action it realises, and the teacher, room, school day and school
 * hour ids for that date. These ids sit beside idScheduleactions rather than being read through
 * it, so a single date can carry a room or hour that differs from its parent schedule action.
 * Every field is nullable and starts unset.
 */
package com.cyteto.DTO;

import java.sql.Date;
import java.util.Objects;

/**
 * A data transfer object (DTO) for representing schedule action dates.
 */
public class ScheduleactionsdateDTO {
    private Integer idScheduleactionsdates;
    /**
     * java.sql.Date holds a day with no time of day, which suits a single lesson date.
     */
    private Date date;
    private String theme;
    private Integer idScheduleactions;
    private Integer idTeachers;
    private Integer idRooms;
    private Integer idSchooldays;
    private Integer idSchoolhours;

    public Integer getIdScheduleactionsdates() {
        return idScheduleactionsdates;
    }

    public void setIdScheduleactionsdates(Integer idScheduleactionsdates) {
        this.idScheduleactionsdates = idScheduleactionsdates;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public Integer getIdScheduleactions() {
        return idScheduleactions;
    }

    public void setIdScheduleactions(Integer idScheduleactions) {
        this.idScheduleactions = idScheduleactions;
    }

    public Integer getIdTeachers() {
        return idTeachers;
    }

    public void setIdTeachers(Integer idTeachers) {
        this.idTeachers = idTeachers;
    }

    public Integer getIdRooms() {
        return idRooms;
    }

    public void setIdRooms(Integer idRooms) {
        this.idRooms = idRooms;
    }

    public Integer getIdSchooldays() {
        return idSchooldays;
    }

    public void setIdSchooldays(Integer idSchooldays) {
        this.idSchooldays = idSchooldays;
    }

    public Integer getIdSchoolhours() {
        return idSchoolhours;
    }

    public void setIdSchoolhours(Integer idSchoolhours) {
        this.idSchoolhours = idSchoolhours;
    }

    /**
     * Compares all eight fields, so both the date and the theme text must also match. Two nulls
     * count as equal. Dates are compared with Date.equals, which compares the stored millisecond
     * value. The getClass check rules out subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ScheduleactionsdateDTO that = (ScheduleactionsdateDTO) o;
        return Objects.equals(idScheduleactionsdates, that.idScheduleactionsdates) && Objects.equals(date, that.date)
                && Objects.equals(theme, that.theme) && Objects.equals(idScheduleactions, that.idScheduleactions)
                && Objects.equals(idTeachers, that.idTeachers) && Objects.equals(idRooms, that.idRooms)
                && Objects.equals(idSchooldays, that.idSchooldays) && Objects.equals(idSchoolhours, that.idSchoolhours);
    }

}
