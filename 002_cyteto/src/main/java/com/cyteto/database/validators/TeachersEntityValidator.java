/*
 * Static checks for teacher bodies, each returning OK or a 400 or 422 response with a message.
 * validateExist resolves a teacher by id, or by first and last name when the id is not positive,
 * and overwrites the passed object with the stored values, including its subject lists.
 * canTeachSubject then answers whether a given subject list belongs to that teacher. validatePost
 * requires all personal fields and hands phone and email to CommonValidator. validatePut merges
 * the supplied fields into an existing teacher.
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.entities.TeachersEntity;
import com.cyteto.database.repositories.TeacherRepository;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class TeachersEntityValidator {
    public static ResponseEntity validateExist(TeachersEntity teachersEntity, TeacherRepository teacherRepository) {
        TeachersEntity t;
        // A positive id is used alone. For example, id 3 with names looks up only id 3.
        if (teachersEntity.getIdTeachers() > 0) {
            t = teacherRepository.findById(teachersEntity.getIdTeachers()).orElse(null);
            if (t == null)
                return ResponseEntity.unprocessableEntity().body("Teacher with id "
                        + teachersEntity.getIdTeachers() + " does not exist.");
        } else {
            // Both names are needed for the fallback. A missing one is treated as a malformed
            // request (400), not as an unknown teacher (422).
            if (teachersEntity.getFirstName() == null || teachersEntity.getLastName() == null)
                return ResponseEntity.badRequest().body("\"idTeachers\", \"firstName\" and \"lastName\" are empty");
            List<TeachersEntity> teachers = teacherRepository.findByFirstNameAndLastName(
                    teachersEntity.getFirstName(), teachersEntity.getLastName());
            if (teachers.size() == 0)
                return ResponseEntity.unprocessableEntity().body("Teacher "
                        + teachersEntity.getFirstName() + " " + teachersEntity.getLastName() + " does not exist.");
            // If several teachers share both names, the first element of the repository's list is
            // taken.
            t = teachers.get(0);
        }
        // Fill the given entity with the stored values
        teachersEntity.setIdTeachers(t.getIdTeachers());
        // The copy includes subject lists, subjects and schedule dates, so canTeachSubject called
        // on this object afterwards sees the stored assignments rather than the request's.
        teachersEntity.setFirstName(t.getFirstName());
        teachersEntity.setLastName(t.getLastName());
        teachersEntity.setBirthDate(t.getBirthDate());
        teachersEntity.setCommencementDate(t.getCommencementDate());
        teachersEntity.setResidence(t.getResidence());
        teachersEntity.setPhone(t.getPhone());
        teachersEntity.setEmail(t.getEmail());
        teachersEntity.setClassesEntity(t.getClassesEntity());
        teachersEntity.setSubjectlists(t.getSubjectlists());
        teachersEntity.setSubjects(t.getSubjects());
        teachersEntity.setScheduleActionDates(t.getScheduleActionDates());
        return ResponseEntity.ok().build();
    }

    /**
     * This is a linear scan of the teacher's subject lists, using SubjectlistEntity.equals for
     * each comparison. It returns false when the teacher has no subject lists, and true at the
     * first match.
     */
    public static boolean canTeachSubject(TeachersEntity teacher, SubjectlistEntity subjectlist) {
        for (SubjectlistEntity s : teacher.getSubjectlists())
            if (subjectlist.equals(s))
                return true;
        return false;
    }

    /**
     * Checks stop at the first missing field, in this order: firstName, lastName, birthDate,
     * commencementDate, residence, then phone and email.
     */
    public static ResponseEntity validatePost(TeachersEntity teacher) {
        if (teacher.getFirstName() == null)
            return ResponseEntity.badRequest().body("\"firstName\" is empty");
        if (teacher.getLastName() == null)
            return ResponseEntity.badRequest().body("\"lastName\" is empty");
        if (teacher.getBirthDate() == null)
            return ResponseEntity.badRequest().body("\"birthDate\" is empty");
        if (teacher.getCommencementDate() == null)
            return ResponseEntity.badRequest().body("\"commencementDate\" is empty");
        if (teacher.getResidence() == null)
            return ResponseEntity.badRequest().body("\"residence\" is empty");
        // Any non-OK result from CommonValidator is passed back unchanged.
        ResponseEntity response = CommonValidator.validatePhone(teacher.getPhone());
        if (response.getStatusCode() != HttpStatus.OK)
            return response;
        response = CommonValidator.validateEmail(teacher.getEmail());
        if (response.getStatusCode() != HttpStatus.OK)
            return response;
        return ResponseEntity.ok().build();
    }

    /**
     * Non-null object fields and a non-zero phone are copied onto old. The id and relations of old
     * stay as they were.
     */
    public static ResponseEntity validatePut(TeachersEntity old, TeachersEntity updated) {
        if (updated.getFirstName() != null)
            old.setFirstName(updated.getFirstName());
        if (updated.getLastName() != null)
            old.setLastName(updated.getLastName());
        if (updated.getBirthDate() != null)
            old.setBirthDate(updated.getBirthDate());
        if (updated.getCommencementDate() != null)
            old.setCommencementDate(updated.getCommencementDate());
        if (updated.getResidence() != null)
            old.setResidence(updated.getResidence());
        // Zero stands for "no phone given", so a phone of 0 is never validated or stored here.
        if (updated.getPhone() != 0) {
            ResponseEntity response = CommonValidator.validatePhone(updated.getPhone());
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            old.setPhone(updated.getPhone());
        }
        // A supplied email is stored only after CommonValidator accepts it.
        if (updated.getEmail() != null) {
            ResponseEntity response = CommonValidator.validateEmail(updated.getEmail());
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            old.setEmail(updated.getEmail());
        }
        return ResponseEntity.ok().build();
    }
}
