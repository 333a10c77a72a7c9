/*
 * Maps a row of the teachers table with JPA property access. Each row holds personal and
 * employment columns and the class whose teacher property points here, on the inverse side of a
 * one-to-one link. This side owns a many-to-many link to subject lists stored in the
 * teacherssubjectlist join table. Subjects and schedule action dates are one-to-many lists owned
 * by their teacher property. The constructors create only the subject-list collection, as an empty
 * LinkedList, so addSubjectlist and removeSubjectlist work on a new object; the other lists stay
 * null until set.
 */
package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.sql.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "teachers", schema = "cyteto", catalog = "")
public class TeachersEntity {
    private int idTeachers;
    private String firstName;
    private String lastName;
    private Date birthDate;
    private Date commencementDate;
    private String residence;
    private int phone;
    private String email;
    private ClassesEntity classesEntity;
    /**
     * A List rather than a Set, so the same subject list can be added twice.
     */
    private List<SubjectlistEntity> subjectlists;
    private List<SubjectsEntity> subjects;
    /**
     * Null until set, like subjects; neither constructor creates them.
     */
    private List<ScheduleactionsdateEntity> scheduleActionDates;

    /**
     * Takes every column but no class or collections.
     */
    public TeachersEntity(int idTeachers, String firstName, String lastName, Date birthDate, Date commencementDate, String residence, int phone, String email) {
        this.idTeachers = idTeachers;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
        this.commencementDate = commencementDate;
        this.residence = residence;
        this.phone = phone;
        this.email = email;
        this.subjectlists = new LinkedList<>();
    }

    /**
     * The no-argument constructor JPA uses; it creates the list so the add and remove methods
     * never meet null.
     */
    public TeachersEntity() {
        this.subjectlists = new LinkedList<>();
    }

    public void addSubjectlist(SubjectlistEntity subjectlist) {
        subjectlists.add(subjectlist);
    }

    /**
     * Removes only the first element equal to the argument, matched by SubjectlistEntity.equals
     * (id, name and teachers).
     */
    public void removeSubjectlist(SubjectlistEntity subjectlist) {
        subjectlists.remove(subjectlist);
    }

    /**
     * mappedBy = "teacher" leaves the foreign key on the ClassesEntity side; JSON omits the class
     * as the back side of class-teacher.
     */
    @JsonBackReference("class-teacher")
    @OneToOne(mappedBy = "teacher")
    public ClassesEntity getClassesEntity() {
        return classesEntity;
    }

    public void setClassesEntity(ClassesEntity classesEntity) {
        this.classesEntity = classesEntity;
    }

    /**
     * This side owns the relation, so JPA writes teacherssubjectlist rows pairing id_teachers with
     * id_subjectlist from this list; SubjectlistEntity.getTeachers reads the same rows from the
     * other side.
     */
    @ManyToMany
    @JoinTable(name = "teacherssubjectlist",
            joinColumns = @JoinColumn(name = "id_teachers"),
            inverseJoinColumns = @JoinColumn(name = "id_subjectlist"))
    public List<SubjectlistEntity> getSubjectlists() {
        return subjectlists;
    }

    /**
     * A list passed in here replaces the constructor's LinkedList, and later add and remove calls
     * act on it.
     */
    public void setSubjectlists(List<SubjectlistEntity> subjectlists) {
        this.subjectlists = subjectlists;
    }

    /**
     * Owned by each subject's teacher property; serialized as the managed side of teacher-subject.
     */
    @JsonManagedReference("teacher-subject")
    @OneToMany(mappedBy = "teacher")
    public List<SubjectsEntity> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsEntity> subjects) {
        this.subjects = subjects;
    }

    /**
     * Schedule action dates follow the same arrangement, under the reference name
     * teacher-scheduleactionsdate.
     */
    @JsonManagedReference("teacher-scheduleactionsdate")
    @OneToMany(mappedBy = "teacher")
    public List<ScheduleactionsdateEntity> getScheduleActionDates() {
        return scheduleActionDates;
    }

    public void setScheduleActionDates(List<ScheduleactionsdateEntity> scheduleActionDates) {
        this.scheduleActionDates = scheduleActionDates;
    }

    /**
     * The database assigns the key on insert; an object from the no-argument constructor reads 0
     * until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_teachers", nullable = false)
    public int getIdTeachers() {
        return idTeachers;
    }

    public void setIdTeachers(int idTeachers) {
        this.idTeachers = idTeachers;
    }

    @Basic
    @Column(name = "first_name", nullable = false, length = 100)
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Basic
    @Column(name = "last_name", nullable = false, length = 100)
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Basic
    @Column(name = "birth_date", nullable = false)
    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * Like birthDate, this is a java.sql.Date, so it holds a calendar day for an SQL DATE column.
     */
    @Basic
    @Column(name = "commencement_date", nullable = false)
    public Date getCommencementDate() {
        return commencementDate;
    }

    public void setCommencementDate(Date commencementDate) {
        this.commencementDate = commencementDate;
    }

    @Basic
    @Column(name = "residence", nullable = false, length = 100)
    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    @Basic
    @Column(name = "phone", nullable = false)
    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    @Basic
    @Column(name = "email", nullable = false, length = 100)
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TeachersEntity that = (TeachersEntity) o;
        // Compares the id and the scalar columns, but not the class or any collection, so
        // SubjectlistEntity.equals comparing teacher lists does not recurse back into subject
        // lists.
        return idTeachers == that.idTeachers &&
                phone == that.phone &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(birthDate, that.birthDate) &&
                Objects.equals(commencementDate, that.commencementDate) &&
                Objects.equals(residence, that.residence) &&
                Objects.equals(email, that.email);
    }

    @Override
    public int hashCode() {
        // The hash uses only the id, so it changes when the id is assigned.
        return Objects.hash(idTeachers);
    }
}
