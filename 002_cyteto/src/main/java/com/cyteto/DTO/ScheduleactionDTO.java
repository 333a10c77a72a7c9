/*
 * Holds one schedule action as five integer ids: its own id plus the room, subject, school day and
 * school hour it refers to. Only the ids are kept, so the DTO stays flat and does not pull in the
 * linked records. A reader must look up each referenced record by its id. Unset fields stay null.
 */
package com.cyteto.DTO;

import java.util.Objects;

/**
 * A data transfer object (DTO) for representing {@link com.cyteto.database.entities.ScheduleactionsEntity} objects.
 */
public class ScheduleactionDTO {
    private Integer idScheduleactions;
    private Integer idRooms;
    private Integer idSubjects;
    private Integer idSchooldays;
    private Integer idSchoolhours;

    public Integer getIdScheduleactions() {
        return idScheduleactions;
    }

    public void setIdScheduleactions(Integer idScheduleactions) {
        this.idScheduleactions = idScheduleactions;
    }

    public Integer getIdRooms() {
        return idRooms;
    }

    public void setIdRooms(Integer idRooms) {
        this.idRooms = idRooms;
    }

    public Integer getIdSubjects() {
        return idSubjects;
    }

    public void setIdSubjects(Integer idSubjects) {
        this.idSubjects = idSubjects;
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
     * Equality needs all five ids to match pairwise, and two nulls count as a match. For example,
     * two objects that differ only in idRooms, 3 and 4, are not equal. The getClass check rules
     * out equality with subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ScheduleactionDTO that = (ScheduleactionDTO) o;
        return Objects.equals(idScheduleactions, that.idScheduleactions) && Objects.equals(idRooms, that.idRooms)
                && Objects.equals(idSubjects, that.idSubjects) && Objects.equals(idSchooldays, that.idSchooldays)
                && Objects.equals(idSchoolhours, that.idSchoolhours);
    }

}
