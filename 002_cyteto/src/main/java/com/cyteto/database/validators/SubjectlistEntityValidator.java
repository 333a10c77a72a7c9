/*
 * Static checks for subject-list bodies, returning OK or an error status with a message.
 * validateExist loads the stored row by id, or by subject name when the id is not positive, and
 * overwrites the passed object with it. validatePost only requires a name, and validatePut copies
 * a non-null name onto the existing entity.
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.repositories.SubjectlistRepository;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class SubjectlistEntityValidator {
    public static ResponseEntity validateExist(SubjectlistEntity subjectlist, SubjectlistRepository subjectlistRepository) {
        SubjectlistEntity s;
        // A positive id wins. For example, id 0 with subjectName set goes to the findBySubjectName
        // branch instead.
        if (subjectlist.getIdSubjectlist() > 0) {
            s = subjectlistRepository.findById(subjectlist.getIdSubjectlist()).orElse(null);
            if (s == null)
                return ResponseEntity.unprocessableEntity().body("Subject list with id "
                        + subjectlist.getIdSubjectlist() + " does not exist.");
        } else {
            if (subjectlist.getSubjectName() == null)
                return ResponseEntity.badRequest().body("\"idSubjectlist\" and \"subjectName\" are empty");
            List<SubjectlistEntity> subjectlists = subjectlistRepository.findBySubjectName(subjectlist.getSubjectName());
            if (subjectlists.size() == 0)
                return ResponseEntity.unprocessableEntity().body("Subject list with name "
                        + subjectlist.getSubjectName() + " does not exist.");
            // If several lists share the name, the first element returned by the repository is
            // taken.
            s = subjectlists.get(0);
        }
        // Fill the given entity with the stored values
        subjectlist.setIdSubjectlist(s.getIdSubjectlist());
        // The teachers and subjects collections are also replaced with the stored ones, so
        // anything the request sent for them is dropped.
        subjectlist.setSubjectName(s.getSubjectName());
        subjectlist.setTeachers(s.getTeachers());
        subjectlist.setSubjects(s.getSubjects());
        return ResponseEntity.ok().build();
    }

    public static ResponseEntity validatePost(SubjectlistEntity subjectlist) {
        if (subjectlist.getSubjectName() == null)
            return ResponseEntity.badRequest().body("\"subjectName\" is empty");
        return ResponseEntity.ok().build();
    }

    /**
     * This method has no failing path and always returns OK, so callers can treat it only as a
     * merge.
     */
    public static ResponseEntity validatePut(SubjectlistEntity old, SubjectlistEntity updated) {
        if (updated.getSubjectName() != null)
            old.setSubjectName(updated.getSubjectName());
        return ResponseEntity.ok().build();
    }
}
