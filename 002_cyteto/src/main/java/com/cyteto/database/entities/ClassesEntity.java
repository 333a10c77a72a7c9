/*
 * Maps the classes table to a JPA entity that owns the links from a class to one room, one teacher
 * and many subjects, and is the inverse side for its students. Subjects are stored in the
 * classessubjects join table, which JPA writes from the subjects list because that mapping has no
 * mappedBy. Both constructors start subjects as an empty LinkedList, so addSubject and
 * removeSubject work on a new object, while students stays null until it is set or loaded.
 */
package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonManagedReference;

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
@Table(name = "classes", schema = "cyteto", catalog = "")
public class ClassesEntity {
    private int idClasses;
    private String className;
    private RoomsEntity room;
    private TeachersEntity teacher;
    private List<StudentsEntity> students;
    private List<SubjectsEntity> subjects;

    public ClassesEntity(int idClasses, String className, RoomsEntity room, TeachersEntity teacher) {
        this.idClasses = idClasses;
        this.className = className;
        this.room = room;
        this.teacher = teacher;
        this.subjects = new LinkedList<>();
    }

    public ClassesEntity() {
        this.subjects = new LinkedList<>();
    }

    /**
     * Changes only the in-memory list; the join-table rows follow when a managed class is flushed.
     */
    public void addSubject(SubjectsEntity subject) {
        subjects.add(subject);
    }

    /**
     * List.remove drops the first element that is equal to subject under SubjectsEntity.equals; if
     * no element matches, the list stays unchanged.
     */
    public void removeSubject(SubjectsEntity subject) {
        subjects.remove(subject);
    }

    /**
     * Owning side of the many-to-many: each row of classessubjects pairs one id_classes with one
     * id_subjects.
     */
    @ManyToMany
    @JoinTable(name = "classessubjects",
            joinColumns = @JoinColumn(name = "id_classes"),
            inverseJoinColumns = @JoinColumn(name = "id_subjects"))
    public List<SubjectsEntity> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsEntity> subjects) {
        this.subjects = subjects;
    }

    /**
     * Inverse side: each student's classesEntity property holds the foreign key, so adding a
     * student to this list alone stores nothing.
     */
    @JsonManagedReference("class-student")
    @OneToMany(mappedBy = "classesEntity")
    public List<StudentsEntity> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsEntity> students) {
        this.students = students;
    }

    /**
     * Owning side of the one-to-one with rooms: the id_rooms column of classes holds the room's
     * key, and RoomsEntity.classesEntity only mirrors it through mappedBy.
     */
    @JsonManagedReference("class-room")
    @OneToOne
    @JoinColumn(name = "id_rooms", referencedColumnName = "id_rooms")
    public RoomsEntity getRoom() {
        return room;
    }

    public void setRoom(RoomsEntity room) {
        this.room = room;
    }

    @JsonManagedReference("class-teacher")
    @OneToOne
    @JoinColumn(name = "id_teachers", referencedColumnName = "id_teachers")
    public TeachersEntity getTeacher() {
        return teacher;
    }

    public void setTeacher(TeachersEntity teacher) {
        this.teacher = teacher;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_classes", nullable = false)
    public int getIdClasses() {
        return idClasses;
    }

    public void setIdClasses(int idClasses) {
        this.idClasses = idClasses;
    }

    @Basic
    @Column(name = "class_name", nullable = false, length = 10)
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClassesEntity that = (ClassesEntity) o;
        // Equality uses the id and the name only; the room, teacher, students and subjects are not
        // compared.
        return idClasses == that.idClasses &&
                Objects.equals(className, that.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idClasses);
    }

}
