/*
 * Maps the schooldays table to a JPA entity that gives a school day a generated key and a required
 * name of up to 100 characters. It is the inverse side of two relations, the recurring slots and
 * the dated entries whose id_schooldays column points at it, and lists each through mappedBy. Both
 * lists are managed references, so a day's JSON includes them and each entry leaves out its day.
 */
package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "schooldays", schema = "cyteto", catalog = "")
public class SchooldaysEntity {
    private int idSchooldays;
    private String schooldayName;
    /**
     * Both lists stay null after either constructor until they are set or loaded by JPA.
     */
    private List<ScheduleactionsEntity> scheduleactions;
    private List<ScheduleactionsdateEntity> scheduleactiondates;

    public SchooldaysEntity(int idSchooldays, String schooldayName) {
        this.idSchooldays = idSchooldays;
        this.schooldayName = schooldayName;
    }

    public SchooldaysEntity() {

    }

    /**
     * Changing this list does not move an entry to another day; only the entry's schoolday setter
     * does.
     */
    @JsonManagedReference("schoolday-scheduleactionsdate")
    @OneToMany(mappedBy = "schoolday")
    public List<ScheduleactionsdateEntity> getScheduleactiondates() {
        return scheduleactiondates;
    }

    public void setScheduleactiondates(List<ScheduleactionsdateEntity> scheduleactiondates) {
        this.scheduleactiondates = scheduleactiondates;
    }

    @JsonManagedReference("schoolday-scheduleaction")
    @OneToMany(mappedBy = "schoolday")
    public List<ScheduleactionsEntity> getScheduleactions() {
        return scheduleactions;
    }

    public void setScheduleactions(List<ScheduleactionsEntity> scheduleactions) {
        this.scheduleactions = scheduleactions;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_schooldays", nullable = false)
    public int getIdSchooldays() {
        return idSchooldays;
    }

    public void setIdSchooldays(int idSchooldays) {
        this.idSchooldays = idSchooldays;
    }

    @Basic
    @Column(name = "schoolday_name", nullable = false, length = 100)
    public String getSchooldayName() {
        return schooldayName;
    }

    public void setSchooldayName(String schooldayName) {
        this.schooldayName = schooldayName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchooldaysEntity that = (SchooldaysEntity) o;
        // Both lists are compared element by element and in order, through
        // ScheduleactionsEntity.equals (id only) and ScheduleactionsdateEntity.equals (id, date,
        // theme). Two days holding the same entries in a different order are therefore not equal,
        // and a null list differs from an empty one.
        return idSchooldays == that.idSchooldays &&
                Objects.equals(schooldayName, that.schooldayName) &&
                Objects.equals(scheduleactions, that.scheduleactions)&&
                Objects.equals(scheduleactiondates, that.scheduleactiondates);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idSchooldays);
    }
}
