/*
 * Maps one row of the absences table to a JPA entity that links a student to a single dated
 * schedule entry, through the id_students and id_scheduleactionsdates foreign key columns. @Id
 * sits on a getter, so JPA reads and writes state through the getters and setters, and any mapping
 * annotation has to go on a getter to take effect.
 */
package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "absences", schema = "cyteto", catalog = "")
public class AbsencesEntity {
    private int idAbsences;
    private StudentsEntity student;
    private ScheduleactionsdateEntity scheduleactionsdate;

    public AbsencesEntity(int idAbsences, StudentsEntity student, ScheduleactionsdateEntity scheduleactionsdate) {
        this.idAbsences = idAbsences;
        this.student = student;
        this.scheduleactionsdate = scheduleactionsdate;
    }

    public AbsencesEntity() {

    }

    /**
     * Back reference: Jackson leaves the student out of an absence's JSON, so serializing an
     * absence does not loop back through the student.
     */
    @JsonBackReference("student-absence")
    @ManyToOne
    @JoinColumn(name = "id_students")
    public StudentsEntity getStudent() {
        return student;
    }

    public void setStudent(StudentsEntity student) {
        this.student = student;
    }

    @JsonBackReference("scheduleactionsdate-absence")
    @ManyToOne
    @JoinColumn(name = "id_scheduleactionsdates")
    public ScheduleactionsdateEntity getScheduleactionsdate() {
        return scheduleactionsdate;
    }

    public void setScheduleactionsdate(ScheduleactionsdateEntity scheduleactionsdate) {
        this.scheduleactionsdate = scheduleactionsdate;
    }

    /**
     * IDENTITY means the database assigns the key on insert; until then the int field holds 0
     * unless it was set.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_absences", nullable = false)
    public int getIdAbsences() {
        return idAbsences;
    }

    public void setIdAbsences(int idAbsences) {
        this.idAbsences = idAbsences;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbsencesEntity that = (AbsencesEntity) o;
        // Equality also needs an equal student and an equal schedule entry, while hashCode uses
        // only the id; equal objects always share the id, so the hash contract still holds.
        return idAbsences == that.idAbsences &&
                Objects.equals(student, that.student) &&
                Objects.equals(scheduleactionsdate, that.scheduleactionsdate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idAbsences);
    }
}
