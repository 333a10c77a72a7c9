/*
 * Resolves a student-subject link by id alone. When the row exists, its student, subject and
 * evaluations are copied onto the passed object and OK is returned. An unknown id gives 422.
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.StudentssubjectsEntity;
import com.cyteto.database.repositories.StudentsSubjectRepository;

import org.springframework.http.ResponseEntity;

public class StudentsSubjectsEntityValidator {
    public static ResponseEntity validateExist(StudentssubjectsEntity studentssubject, StudentsSubjectRepository studentsSubjectRepository) {
        // There is no fallback key, so an id of zero or below always ends in the 400 response at
        // the bottom.
        if (studentssubject.getIdStudentssubjects() > 0) {
            StudentssubjectsEntity s = studentsSubjectRepository.findById(studentssubject.getIdStudentssubjects()).orElse(null);
            if (s == null)
                return ResponseEntity.unprocessableEntity().body("Students subject with id "
                        + studentssubject.getIdStudentssubjects() + " does not exist.");
            // Fill the given entity with the stored values
            studentssubject.setStudent(s.getStudent());
            studentssubject.setSubject(s.getSubject());
            studentssubject.setEvaluations(s.getEvaluations());
            return ResponseEntity.ok().build();
        }
        return ResponseEntity.badRequest().body("\"idStudentssubjects\" is empty");
    }
}
