/*
 * Maps a row of the subjectlist table: a generated key and a subject name. It is the inverse side
 * of the teacher many-to-many relation, whose pairs live in TeachersEntity's teacherssubjectlist
 * join table. It also holds a one-to-many list of subjects owned by their subjectlist property.
 * Neither constructor creates the lists, so both stay null until a setter or JPA supplies them.
 * JSON output leaves out the teachers and writes the subjects.
 */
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
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "subjectlist", schema = "cyteto", catalog = "")
public class SubjectlistEntity {
    private int idSubjectlist;
    private String subjectName;
    private List<TeachersEntity> teachers;
    private List<SubjectsEntity> subjects;

    /**
     * Leaves teachers and subjects null.
     */
    public SubjectlistEntity(int idSubjectlist, String subjectName) {
        this.idSubjectlist = idSubjectlist;
        this.subjectName = subjectName;
    }

    /**
     * The no-argument constructor JPA needs to create instances.
     */
    public SubjectlistEntity() {

    }

    /**
     * mappedBy = "subjectlists" names the owning list in TeachersEntity; changing only this list
     * writes no teacherssubjectlist rows.
     */
    @JsonBackReference("teacher-subjectlist")
    @ManyToMany(mappedBy = "subjectlists")
    public List<TeachersEntity> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeachersEntity> teachers) {
        this.teachers = teachers;
    }

    /**
     * Owned by each subject's subjectlist property; as the managed side of subjectlist-subject the
     * list is serialized, and the back reference in each subject is omitted.
     */
    @JsonManagedReference("subjectlist-subject")
    @OneToMany(mappedBy = "subjectlist")
    public List<SubjectsEntity> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsEntity> subjects) {
        this.subjects = subjects;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_subjectlist", nullable = false)
    public int getIdSubjectlist() {
        return idSubjectlist;
    }

    public void setIdSubjectlist(int idSubjectlist) {
        this.idSubjectlist = idSubjectlist;
    }

    @Basic
    @Column(name = "subject_name", nullable = false, length = 100)
    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubjectlistEntity that = (SubjectlistEntity) o;
        // Compares the id, the name and the teacher lists, but not the subjects.
        return idSubjectlist == that.idSubjectlist &&
                Objects.equals(subjectName, that.subjectName) &&
                Objects.equals(teachers, that.teachers);
    }

    @Override
    public int hashCode() {
        // The hash uses only the id, so it changes when the id is assigned.
        return Objects.hash(idSubjectlist);
    }
}
