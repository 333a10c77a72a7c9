package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * The type Subjects entity.
 */
@Entity
@Table(name = "subjects", schema = "cyteto", catalog = "")
public class SubjectsEntity {
    /**
     * Mapping annotations sit on the getters, so JPA uses property access for every field here.
     */
    private int idSubjects;
    private String subjectName;
    /**
     * This row owns the id_subjectlist and id_teachers columns; both are back references, so JSON
     * of a subject leaves out its subjectlist and teacher.
     */
    private SubjectlistEntity subjectlist;
    private TeachersEntity teacher;
    /**
     * Students and classes are the inverse side of many-to-many relations whose join tables are
     * owned by the subjects property on the other entity; changing these lists alone writes
     * nothing.
     */
    private List<StudentsEntity> students;
    private List<ClassesEntity> classes;
    /**
     * Scheduleactions and studentssubjects are inverse one-to-many sides that Jackson writes out,
     * while the two many-to-many lists above are left out of JSON.
     */
    private List<ScheduleactionsEntity> scheduleactions;
    private List<StudentssubjectsEntity> studentssubjects;

    /**
     * Instantiates a new Subjects entity.
     *
     * @param idSubjects  the id subjects
     * @param subjectName the subject name
     * @param subjectlist the subjectlist
     * @param teacher     the teacher
     */
    public SubjectsEntity(int idSubjects, String subjectName, SubjectlistEntity subjectlist, TeachersEntity teacher) {
        // All four collection lists remain null after this constructor until they are set or
        // loaded.
        this.idSubjects = idSubjects;
        this.subjectName = subjectName;
        this.subjectlist = subjectlist;
        this.teacher = teacher;
    }

    /**
     * Instantiates a new Subjects entity.
     */
    public SubjectsEntity() {
    }

    /**
     * Get studentssubjects list.
     *
     * @return the list
     */
    @JsonManagedReference("subject-studentssubject")
    @OneToMany(mappedBy = "subject")
    public List<StudentssubjectsEntity> getStudentssubjects() {
        return studentssubjects;
    }

    /**
     * Sets studentssubjects.
     *
     * @param studentssubjects the studentssubjects
     */
    public void setStudentssubjects(List<StudentssubjectsEntity> studentssubjects) {
        this.studentssubjects = studentssubjects;
    }

    /**
     * Get scheduleactions list.
     *
     * @return the list
     */
    @JsonManagedReference("subject-scheduleaction")
    @OneToMany(mappedBy = "subject")
    public List<ScheduleactionsEntity> getScheduleactions() {
        return scheduleactions;
    }

    /**
     * Sets scheduleactions.
     *
     * @param scheduleactions the scheduleactions
     */
    public void setScheduleactions(List<ScheduleactionsEntity> scheduleactions) {
        this.scheduleactions = scheduleactions;
    }

    /**
     * Get classes list.
     *
     * @return the list
     */
    @JsonBackReference("class-subject")
    @ManyToMany(mappedBy = "subjects")
    public List<ClassesEntity> getClasses() {
        return classes;
    }

    /**
     * Sets classes.
     *
     * @param classes the classes
     */
    public void setClasses(List<ClassesEntity> classes) {
        this.classes = classes;
    }

    /**
     * Get students list.
     *
     * @return the list
     */
    @JsonBackReference("student-subject")
    @ManyToMany(mappedBy = "subjects")
    public List<StudentsEntity> getStudents() {
        return students;
    }

    /**
     * Sets students.
     *
     * @param students the students
     */
    public void setStudents(List<StudentsEntity> students) {
        this.students = students;
    }

    /**
     * Gets id subjects.
     *
     * @return the id subjects
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_subjects", nullable = false)
    public int getIdSubjects() {
        return idSubjects;
    }

    /**
     * Sets id subjects.
     *
     * @param idSubjects the id subjects
     */
    public void setIdSubjects(int idSubjects) {
        this.idSubjects = idSubjects;
    }

    /**
     * Gets subject name.
     *
     * @return the subject name
     */
    @Basic
    @Column(name = "subject_name", nullable = false, length = 100)
    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Sets subject name.
     *
     * @param subjectName the subject name
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Gets subjectlist.
     *
     * @return the subjectlist
     */
    @JsonBackReference("subjectlist-subject")
    @ManyToOne
    @JoinColumn(name = "id_subjectlist")
    public SubjectlistEntity getSubjectlist() {
        return subjectlist;
    }

    /**
     * Sets subjectlist.
     *
     * @param subjectlist the subjectlist
     */
    public void setSubjectlist(SubjectlistEntity subjectlist) {
        this.subjectlist = subjectlist;
    }

    /**
     * Gets teacher.
     *
     * @return the teacher
     */
    @JsonBackReference("teacher-subject")
    @ManyToOne
    @JoinColumn(name = "id_teachers")
    public TeachersEntity getTeacher() {
        return teacher;
    }

    /**
     * Sets teacher.
     *
     * @param teacher the teacher
     */
    public void setTeacher(TeachersEntity teacher) {
        this.teacher = teacher;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubjectsEntity that = (SubjectsEntity) o;
        // Equality covers classes and scheduleactions but not students or studentssubjects;
        // comparing the lists loads them if they are lazy, and subjectlist and teacher are
        // compared through their own equals.
        return idSubjects == that.idSubjects && Objects.equals(subjectName, that.subjectName) && Objects.equals(subjectlist, that.subjectlist) && Objects.equals(teacher, that.teacher) && Objects.equals(classes, that.classes) && Objects.equals(scheduleactions, that.scheduleactions);

    }

    @Override
    public int hashCode() {
        // Hashing only the id keeps hashCode consistent with equals, since equal objects always
        // share the id.
        return Objects.hash(idSubjects);
    }

}
