/*
 * Maps one row of the cyteto evaluations table with JPA property access, since the mapping
 * annotations sit on the getters. Each row holds a generated integer key, a test name, a grade and
 * a weight, plus a many-to-one link to a student-subject record through the id_studentssubjects
 * column. That link is the back side of the Jackson reference studentssubject-evaluation, so JSON
 * output omits it instead of cycling back into the owning record. Equality compares every field,
 * including the linked record, while the hash uses only the id.
 */
package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "evaluations", schema = "cyteto", catalog = "")
public class EvaluationsEntity {
    /**
     * These fields back the annotated getters; under property access JPA reads and writes them
     * through the getter and setter pairs.
     */
    private int idEvaluations;
    private String testName;
    private int grade;
    private int weight;
    private StudentssubjectsEntity studentssubject;

    /**
     * Sets every field, including the id that IDENTITY generation otherwise has the database
     * assign on insert.
     */
    public EvaluationsEntity(int idEvaluations, String testName, int grade, int weight, StudentssubjectsEntity studentssubject) {
        this.idEvaluations = idEvaluations;
        this.testName = testName;
        this.grade = grade;
        this.weight = weight;
        this.studentssubject = studentssubject;
    }

    /**
     * JPA needs this no-argument constructor to create an instance before filling it through the
     * setters; fields start at null and 0.
     */
    public EvaluationsEntity() {

    }

    /**
     * Without mappedBy, this side owns the relation and writes the foreign key into this table's
     * id_studentssubjects column.
     */
    @JsonBackReference("studentssubject-evaluation")
    @ManyToOne
    @JoinColumn(name = "id_studentssubjects")
    public StudentssubjectsEntity getStudentssubject() {
        return studentssubject;
    }

    public void setStudentssubject(StudentssubjectsEntity studentssubject) {
        this.studentssubject = studentssubject;
    }

    /**
     * The key comes from the database at insert time and reads 0 before then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_evaluations", nullable = false)
    public int getIdEvaluations() {
        return idEvaluations;
    }

    public void setIdEvaluations(int idEvaluations) {
        this.idEvaluations = idEvaluations;
    }

    /**
     * nullable and length describe the column for schema generation; they do not check values set
     * in Java.
     */
    @Basic
    @Column(name = "test_name", nullable = false, length = 100)
    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    @Basic
    @Column(name = "grade", nullable = false)
    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    @Basic
    @Column(name = "weight", nullable = false)
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EvaluationsEntity that = (EvaluationsEntity) o;
        // Two evaluations are equal only when every field matches, with the linked record compared
        // by its own equals.
        return idEvaluations == that.idEvaluations &&
                grade == that.grade &&
                weight == that.weight &&
                Objects.equals(testName, that.testName) &&
                Objects.equals(studentssubject, that.studentssubject);
    }

    @Override
    public int hashCode() {
        // Equal objects share an id, so this stays consistent with equals, but the hash changes
        // whenever the id is assigned or changed.
        return Objects.hash(idEvaluations);
    }
}
