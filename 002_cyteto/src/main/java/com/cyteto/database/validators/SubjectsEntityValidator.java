/*
 * Static checks for subject bodies, returning OK or an error status with a message. validateExist
 * resolves a stored subject by id, or by name when the id is not positive, and copies every stored
 * field onto the given object. validatePost only requires a name. validatePut only merges a
 * non-null name.
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.repositories.SubjectRepository;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class SubjectsEntityValidator {

    public static ResponseEntity validateExist(SubjectsEntity subject, SubjectRepository subjectRepository) {
        SubjectsEntity s;
        // Only a positive id is looked up by id. Zero or below falls through to the name search,
        // which itself needs subjectName.
        if (subject.getIdSubjects() > 0) {
            s = subjectRepository.findById(subject.getIdSubjects()).orElse(null);
            if (s == null)
                return ResponseEntity.unprocessableEntity().body("Subject with id "
                        + subject.getIdSubjects() + " does not exist.");
        } else {
            if (subject.getSubjectName() == null)
                return ResponseEntity.badRequest().body("\"idSubjects\" and \"subjectName\" are empty");
            List<SubjectsEntity> subjects = subjectRepository.findBySubjectName(subject.getSubjectName());
            if (subjects.size() == 0)
                return ResponseEntity.unprocessableEntity().body("Subject with name "
                        + subject.getSubjectName() + " does not exist.");
            // When several subjects share the name, the first element from the repository is used.
            s = subjects.get(0);
        }
        // Fill the given entity with the stored values
        subject.setIdSubjects(s.getIdSubjects());
        subject.setSubjectName(s.getSubjectName());
        // Relations such as subjectlist, teacher, students, classes and scheduleactions come from
        // the stored entity, so the caller gets them without a second query.
        subject.setSubjectlist(s.getSubjectlist());
        subject.setTeacher(s.getTeacher());
        subject.setStudents(s.getStudents());
        subject.setClasses(s.getClasses());
        subject.setScheduleactions(s.getScheduleactions());
        return ResponseEntity.ok().build();
    }

    public static ResponseEntity validatePost(SubjectsEntity subject) {
        if (subject.getSubjectName() == null)
            return ResponseEntity.badRequest().body("\"subjectName\" is empty");
        return ResponseEntity.ok().build();
    }


    /**
     * No field of updated can cause an error here. A null name leaves old unchanged, and the
     * result is always OK.
     */
    public static ResponseEntity validatePut(SubjectsEntity old, SubjectsEntity updated) {
        if (updated.getSubjectName() != null)
            old.setSubjectName(updated.getSubjectName());
        return ResponseEntity.ok().build();
    }
}
