/*
 * Maps the scheduleactionsdate table to a JPA entity for one occurrence of a timetable slot on a
 * calendar date, with a required theme and its own teacher, room, school day and school hour. Each
 * of these links, and the link to the recurring slot, is a separate foreign key column on this
 * row. An occurrence can therefore name a different room or hour than its slot, and nothing here
 * copies or checks them. Absences point at an occurrence, and the absences list is their inverse
 * view.
 */
package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.sql.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "scheduleactionsdate", schema = "cyteto", catalog = "")
public class ScheduleactionsdateEntity {
    private int idScheduleactionsdates;
    /**
     * java.sql.Date maps to an SQL DATE, so only the day is kept.
     */
    private Date date;
    private String theme;
    private ScheduleactionsEntity scheduleaction;
    private TeachersEntity teacher;
    private RoomsEntity room;
    private SchooldaysEntity schoolday;
    private SchoolhoursEntity schoolhour;
    private List<AbsencesEntity> absences;

    /**
     * Takes every stored field except absences, which stays null until it is set or loaded.
     */
    public ScheduleactionsdateEntity(int idScheduleactionsdates, Date date, String theme, ScheduleactionsEntity scheduleaction, TeachersEntity teacher, RoomsEntity room, SchooldaysEntity schoolday, SchoolhoursEntity schoolhour) {
        this.idScheduleactionsdates = idScheduleactionsdates;
        this.date = date;
        this.theme = theme;
        this.scheduleaction = scheduleaction;
        this.teacher = teacher;
        this.room = room;
        this.schoolday = schoolday;
        this.schoolhour = schoolhour;
    }

    public ScheduleactionsdateEntity() {}

    /**
     * Managed side of scheduleactionsdate-absence: an occurrence's JSON lists its absences, each
     * without the occurrence, and the id_scheduleactionsdates key lives on absences.
     */
    @JsonManagedReference("scheduleactionsdate-absence")
    @OneToMany(mappedBy = "scheduleactionsdate")
    public List<AbsencesEntity> getAbsences() {
        return absences;
    }

    public void setAbsences(List<AbsencesEntity> absences) {
        this.absences = absences;
    }

    /**
     * Back reference to the recurring slot; when the slot is serialized, its dated entries appear
     * without this property.
     */
    @JsonBackReference("scheduleaction-scheduleactionsdate")
    @ManyToOne
    @JoinColumn(name = "id_scheduleactions")
    public ScheduleactionsEntity getScheduleaction() {
        return scheduleaction;
    }

    public void setScheduleaction(ScheduleactionsEntity scheduleaction) {
        this.scheduleaction = scheduleaction;
    }

    /**
     * The teacher is stored per occurrence in id_teachers, because the recurring slot has no
     * teacher property.
     */
    @JsonBackReference("teacher-scheduleactionsdate")
    @ManyToOne
    @JoinColumn(name = "id_teachers")
    public TeachersEntity getTeacher() {
        return teacher;
    }

    public void setTeacher(TeachersEntity teacher) {
        this.teacher = teacher;
    }

    @JsonBackReference("room-scheduleactionsdate")
    @ManyToOne
    @JoinColumn(name = "id_rooms")
    public RoomsEntity getRoom() {
        return room;
    }

    public void setRoom(RoomsEntity room) {
        this.room = room;
    }

    @JsonBackReference("schoolday-scheduleactionsdate")
    @ManyToOne
    @JoinColumn(name = "id_schooldays")
    public SchooldaysEntity getSchoolday() {
        return schoolday;
    }

    public void setSchoolday(SchooldaysEntity schoolday) {
        this.schoolday = schoolday;
    }

    @JsonBackReference("schoolhour-scheduleactionsdate")
    @ManyToOne
    @JoinColumn(name = "id_schoolhours")
    public SchoolhoursEntity getSchoolhour() {
        return schoolhour;
    }

    public void setSchoolhour(SchoolhoursEntity schoolhour) {
        this.schoolhour = schoolhour;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_scheduleactionsdates", nullable = false)
    public int getIdScheduleactionsdates() {
        return idScheduleactionsdates;
    }

    public void setIdScheduleactionsdates(int idScheduleactionsdates) {
        this.idScheduleactionsdates = idScheduleactionsdates;
    }

    /**
     * Declared not null, like theme, so both must be set before insert.
     */
    @Basic
    @Column(name = "date", nullable = false)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Basic
    @Column(name = "theme", nullable = false, length = 100)
    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScheduleactionsdateEntity that = (ScheduleactionsdateEntity) o;
        // Equality compares id, date and theme, while hashCode uses only the id;
        // AbsencesEntity.equals calls this when it compares its occurrence.
        return idScheduleactionsdates == that.idScheduleactionsdates &&
                Objects.equals(date, that.date) &&
                Objects.equals(theme, that.theme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idScheduleactionsdates);
    }
}
