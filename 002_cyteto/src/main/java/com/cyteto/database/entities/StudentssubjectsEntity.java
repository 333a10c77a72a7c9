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

/**
 * The type Studentssubjects entity.
 */
@Entity
@Table(name = "studentssubjects", schema = "cyteto", catalog = "")
public class StudentssubjectsEntity {

    /**
     * Each row has its own generated id, and the mapping itself does not make a student and
     * subject pair unique.
     */
    private int idStudentssubjects;
    /**
     * This row owns the id_students and id_subjects columns; both are back references, so a
     * serialized row leaves out its student and subject.
     */
    private StudentsEntity student;
    private SubjectsEntity subject;
    /**
     * Inverse side; the evaluations hold the foreign key named by mappedBy, and this list stays
     * null until set or loaded.
     */
    private List<EvaluationsEntity> evaluations;

    /**
     * Instantiates a new Studentssubjects entity.
     *
     * @param idStudentssubjects the id studentssubjects
     * @param student            the student
     * @param subject            the subject
     */
    public StudentssubjectsEntity(int idStudentssubjects, StudentsEntity student, SubjectsEntity subject) {
        this.idStudentssubjects = idStudentssubjects;
        this.student = student;
        this.subject = subject;
    }

    /**
     * Instantiates a new Studentssubjects entity.
     */
    public StudentssubjectsEntity() {
    }

    /**
     * Get evaluations list.
     *
     * @return the list
     */
    @JsonManagedReference("studentssubject-evaluation")
    @OneToMany(mappedBy = "studentssubject")
    public List<EvaluationsEntity> getEvaluations() {
        return evaluations;
    }

    /**
     * Sets evaluations.
     *
     * @param evaluations the evaluations
     */
    public void setEvaluations(List<EvaluationsEntity> evaluations) {
        this.evaluations = evaluations;
    }

    /**
     * Gets student.
     *
     * @return the student
     */
    @JsonBackReference("student-studentssubject")
    @ManyToOne
    @JoinColumn(name = "id_students")
    public StudentsEntity getStudent() {
        return student;
    }

    /**
     * Sets student.
     *
     * @param student the student
     */
    public void setStudent(StudentsEntity student) {
        this.student = student;
    }

    /**
     * Gets subject.
     *
     * @return the subject
     */
    @JsonBackReference("subject-studentssubject")
    @ManyToOne
    @JoinColumn(name = "id_subjects")
    public SubjectsEntity getSubject() {
        return subject;
    }

    /**
     * Sets subject.
     *
     * @param subject the subject
     */
    public void setSubject(SubjectsEntity subject) {
        this.subject = subject;
    }

    /**
     * Get id studentssubjects int.
     *
     * @return the int
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_studentssubjects", nullable = false)
    public int getIdStudentssubjects() {
        return idStudentssubjects;
    }

    /**
     * Sets id studentssubjects.
     *
     * @param idStudentssubjects the id studentssubjects
     */
    public void setIdStudentssubjects(int idStudentssubjects) {
        this.idStudentssubjects = idStudentssubjects;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StudentssubjectsEntity that = (StudentssubjectsEntity) o;
        // Student and subject are compared through their own equals, evaluations are not compared,
        // and hashCode uses only the id.
        return idStudentssubjects == that.idStudentssubjects && Objects.equals(student, that.student) && Objects.equals(subject, that.subject);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idStudentssubjects);
    }


}
