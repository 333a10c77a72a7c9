/*
 * Maps a row of the students table with JPA property access. Each row holds personal columns, a
 * many-to-one link to a class, and a many-to-many link to subjects through the studentssubjects
 * join table. Two one-to-many lists, absences and student-subject records, are owned by the other
 * side. Both constructors start the subjects set empty so addSubject and removeSubject work at
 * once, while the two lists stay null until a setter or JPA fills them. Jackson reference names
 * pair this entity with classes, absences and student-subject records so JSON serialization does
 * not loop.
 */
package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.sql.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "students", schema = "cyteto", catalog = "")
public class StudentsEntity {
    private int idStudents;
    private String firstName;
    private String lastName;
    private Date birthDate;
    private String residence;
    private int phone;
    private String email;
    private ClassesEntity classesEntity;
    /**
     * A Set, so adding a subject already present changes nothing; membership depends on
     * SubjectsEntity's equals and hashCode.
     */
    private Set<SubjectsEntity> subjects;
    /**
     * Null until set; neither constructor creates this list or the next.
     */
    private List<AbsencesEntity> absences;
    private List<StudentssubjectsEntity> studentssubjects;

    /**
     * Takes every column and the class but no collections.
     */
    public StudentsEntity(int idStudents, String firstName, String lastName, Date birthDate, String residence, int phone, String email, ClassesEntity classesEntity) {
        this.idStudents = idStudents;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
        this.residence = residence;
        this.phone = phone;
        this.email = email;
        this.classesEntity = classesEntity;
        this.subjects = new HashSet<>();
    }

    /**
     * The no-argument constructor JPA uses; it still creates the set so the add and remove methods
     * never meet null.
     */
    public StudentsEntity() {
        this.subjects = new HashSet<>();
    }

    /**
     * Changes only this side's set; because this side owns the join table mapping, it is what JPA
     * writes to studentssubjects when the change is flushed.
     */
    public void addSubject(SubjectsEntity subject) {
        subjects.add(subject);
    }

    public void removeSubject(SubjectsEntity subject) {
        subjects.remove(subject);
    }

    /**
     * Many students share one class, with the id_classes foreign key in this table; JSON omits the
     * class as the back side of class-student.
     */
    @JsonBackReference("class-student")
    @ManyToOne
    @JoinColumn(name = "id_classes")
    public ClassesEntity getClassesEntity() {
        return classesEntity;
    }

    public void setClassesEntity(ClassesEntity classesEntity) {
        this.classesEntity = classesEntity;
    }

    /**
     * No mappedBy, so this side owns the relation: each studentssubjects row pairs id_students
     * with id_subjects.
     */
    @ManyToMany
    @JoinTable(name = "studentssubjects",
            joinColumns = @JoinColumn(name = "id_students"),
            inverseJoinColumns = @JoinColumn(name = "id_subjects"))
    public Set<SubjectsEntity> getSubjects() {
        return subjects;
    }

    /**
     * JPA calls this when loading, so later addSubject calls act on the collection supplied here
     * rather than the constructor's HashSet.
     */
    public void setSubjects(Set<SubjectsEntity> subjects) {
        this.subjects = subjects;
    }

    /**
     * mappedBy = "student" makes each absence's student property the owner, so adding to this list
     * alone writes nothing; as the managed side of student-absence, the list is serialized.
     */
    @JsonManagedReference("student-absence")
    @OneToMany(mappedBy = "student")
    public List<AbsencesEntity> getAbsences() {
        return absences;
    }

    public void setAbsences(List<AbsencesEntity> absences) {
        this.absences = absences;
    }

    /**
     * Student-subject records follow the same arrangement: they are owned by their student
     * property and serialized here.
     */
    @JsonManagedReference("student-studentssubject")
    @OneToMany(mappedBy = "student")
    public List<StudentssubjectsEntity> getStudentssubjects() {
        return studentssubjects;
    }

    public void setStudentssubjects(List<StudentssubjectsEntity> studentssubjects) {
        this.studentssubjects = studentssubjects;
    }

    /**
     * The database generates the key on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_students", nullable = false)
    public int getIdStudents() {
        return idStudents;
    }

    public void setIdStudents(int idStudents) {
        this.idStudents = idStudents;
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
        StudentsEntity that = (StudentsEntity) o;
        // Compares the id, every scalar column and the class, but none of the collections.
        return idStudents == that.idStudents &&
                phone == that.phone &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(birthDate, that.birthDate) &&
                Objects.equals(residence, that.residence) &&
                Objects.equals(email, that.email) &&
                Objects.equals(classesEntity, that.classesEntity);
    }

    @Override
    public int hashCode() {
        // The hash comes from the id alone, so it agrees with equals but changes when the id is
        // assigned.
        return Objects.hash(idStudents);
    }
}
