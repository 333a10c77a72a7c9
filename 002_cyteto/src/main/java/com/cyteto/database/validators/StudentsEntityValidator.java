/*
 * Static checks for student request bodies, each returning a Spring ResponseEntity: 200 OK with no
 * body on success, or 400 or 422 with a text message. validateExist finds a stored student by id
 * or by first and last name, then copies that row's values into the passed object so it can stand
 * in for the stored entity. validatePost requires the mandatory fields and hands phone and email
 * to CommonValidator. validatePut merges the supplied fields of an update into an existing entity.
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.repositories.StudentRepository;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class StudentsEntityValidator {
    public static ResponseEntity validateExist(StudentsEntity student, StudentRepository studentRepository) {
        StudentsEntity s;
        // An id above zero takes priority, and the names are only used when the id is zero or
        // negative. For example, id 5 with names set looks up id 5 and ignores the names.
        if (student.getIdStudents() > 0) {
            s = studentRepository.findById(student.getIdStudents()).orElse(null);
            if (s == null)
                return ResponseEntity.unprocessableEntity().body("Student with id "
                        + student.getIdStudents() + " does not exist.");
        } else {
            // The name fallback needs both names. A missing one gives 400, since the request lacks
            // data, rather than 422 for a student that was not found.
            if (student.getFirstName() == null || student.getLastName() == null)
                return ResponseEntity.badRequest().body("\"idStudents\", \"firstName\" and \"lastName\" are empty");
            List<StudentsEntity> students = studentRepository.findByFirstNameAndLastName(
                    student.getFirstName(), student.getLastName());
            if (students.isEmpty())
                return ResponseEntity.unprocessableEntity().body("Student "
                        + student.getFirstName() + " " + student.getLastName() + " does not exist.");
            // When several students share both names, the first element of the repository's list
            // is used.
            s = students.get(0);
        }
        // Fill the given entity with the stored values
        student.setIdStudents(s.getIdStudents());
        // Every field the caller sent is overwritten, so a reference given only by names leaves
        // this method carrying the stored id and all stored relations.
        student.setFirstName(s.getFirstName());
        student.setLastName(s.getLastName());
        student.setBirthDate(s.getBirthDate());
        student.setResidence(s.getResidence());
        student.setPhone(s.getPhone());
        student.setEmail(s.getEmail());
        student.setSubjects(s.getSubjects());
        student.setClassesEntity(s.getClassesEntity());
        student.setAbsences(s.getAbsences());
        return ResponseEntity.ok().build();
    }

    /**
     * Checks run in a fixed order and stop at the first failure. A body missing both firstName and
     * lastName therefore reports only firstName.
     */
    public static ResponseEntity validatePost(StudentsEntity student) {
        if (student.getFirstName() == null)
            return ResponseEntity.badRequest().body("\"firstName\" is empty");
        if (student.getLastName() == null)
            return ResponseEntity.badRequest().body("\"lastName\" is empty");
        if (student.getBirthDate() == null)
            return ResponseEntity.badRequest().body("\"birthDate\" is empty");
        if (student.getResidence() == null)
            return ResponseEntity.badRequest().body("\"residence\" is empty");
        // A non-OK response from CommonValidator is returned as is, so its status and message
        // reach the caller unchanged.
        ResponseEntity response = CommonValidator.validatePhone(student.getPhone());
        if (response.getStatusCode() != HttpStatus.OK)
            return response;
        response = CommonValidator.validateEmail(student.getEmail());
        if (response.getStatusCode() != HttpStatus.OK)
            return response;
        return ResponseEntity.ok().build();
    }

    /**
     * Only fields that the update supplies are copied onto old. Object fields count as supplied
     * when they are non-null, and phone counts as supplied when it is non-zero. The id and
     * relations of old are never touched.
     */
    public static ResponseEntity validatePut(StudentsEntity old, StudentsEntity updated) {
        if (updated.getFirstName() != null)
            old.setFirstName(updated.getFirstName());
        if (updated.getLastName() != null)
            old.setLastName(updated.getLastName());
        if (updated.getBirthDate() != null)
            old.setBirthDate(updated.getBirthDate());
        if (updated.getResidence() != null)
            old.setResidence(updated.getResidence());
        // Zero means "not supplied", so this method cannot set a phone to 0.
        if (updated.getPhone() != 0) {
            ResponseEntity response = CommonValidator.validatePhone(updated.getPhone());
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            old.setPhone(updated.getPhone());
        }
        if (updated.getEmail() != null) {
            ResponseEntity response = CommonValidator.validateEmail(updated.getEmail());
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            old.setEmail(updated.getEmail());
        }
        return ResponseEntity.ok().build();
    }
}
