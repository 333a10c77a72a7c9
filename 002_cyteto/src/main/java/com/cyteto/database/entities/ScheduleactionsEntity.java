/*
 * Maps the scheduleactions table to a JPA entity for a recurring timetable slot: one room, one
 * subject, one school day and one school hour, each stored as a foreign key column on this row.
 * The dated entries that refer to the slot form the inverse list scheduleactiondates, which is
 * filled from the id_scheduleactions column of scheduleactionsdate. For JSON, the four single
 * links are back references and are left out, while the dated entries are written out without
 * their link back to this slot.
 */
package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.List;
import java.util.Objects;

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
@Table(name = "scheduleactions", schema = "cyteto", catalog = "")
public class ScheduleactionsEntity {
    private int idScheduleactions;
    private RoomsEntity room;
    private SubjectsEntity subject;
    private SchooldaysEntity schoolday;
    private SchoolhoursEntity schoolhour;
    private List<ScheduleactionsdateEntity> scheduleactiondates;

    /**
     * Leaves scheduleactiondates null until it is set or loaded.
     */
    public ScheduleactionsEntity(int idScheduleactions, RoomsEntity room, SubjectsEntity subject, SchooldaysEntity schoolday, SchoolhoursEntity schoolhour) {
        this.idScheduleactions = idScheduleactions;
        this.room = room;
        this.subject = subject;
        this.schoolday = schoolday;
        this.schoolhour = schoolhour;
    }

    /**
     * JPA builds entities through this no-argument constructor and then fills them through the
     * setters.
     */
    public ScheduleactionsEntity() {}

    @JsonManagedReference("scheduleaction-scheduleactionsdate")
    @OneToMany(mappedBy = "scheduleaction")
    public List<ScheduleactionsdateEntity> getScheduleactiondates() {
        return scheduleactiondates;
    }

    public void setScheduleactiondates(List<ScheduleactionsdateEntity> scheduleactiondates) {
        this.scheduleactiondates = scheduleactiondates;
    }

    /**
     * Many slots may share a room: the id_rooms column on this row holds the key, and
     * RoomsEntity.scheduleactions is the inverse list.
     */
    @JsonBackReference("room-scheduleaction")
    @ManyToOne
    @JoinColumn(name = "id_rooms")
    public RoomsEntity getRoom() {
        return room;
    }

    public void setRoom(RoomsEntity room) {
        this.room = room;
    }

    @JsonBackReference("subject-scheduleaction")
    @ManyToOne
    @JoinColumn(name = "id_subjects")
    public SubjectsEntity getSubject() {
        return subject;
    }

    public void setSubject(SubjectsEntity subject) {
        this.subject = subject;
    }

    /**
     * The day and the hour together fix when the slot recurs; nothing in this class stops two
     * slots from using the same room, day and hour.
     */
    @JsonBackReference("schoolday-scheduleaction")
    @ManyToOne
    @JoinColumn(name = "id_schooldays")
    public SchooldaysEntity getSchoolday() {
        return schoolday;
    }

    public void setSchoolday(SchooldaysEntity schoolday) {
        this.schoolday = schoolday;
    }

    @JsonBackReference("schoolhour-scheduleaction")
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
    @Column(name = "id_scheduleactions", nullable = false)
    public int getIdScheduleactions() {
        return idScheduleactions;
    }

    public void setIdScheduleactions(int idScheduleactions) {
        this.idScheduleactions = idScheduleactions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScheduleactionsEntity that = (ScheduleactionsEntity) o;
        // Equality rests on the id alone, so two objects not yet inserted, both with id 0, compare
        // equal; hashCode matches because it also uses only the id.
        return idScheduleactions == that.idScheduleactions;
    }

    @Override
    public int hashCode() {
        return Objects.hash(idScheduleactions);
    }

}
