package com.cyteto.service;

import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;
import com.cyteto.database.repositories.SubjectRepository;
import com.cyteto.database.repositories.SubjectlistRepository;
import com.cyteto.database.repositories.TeacherRepository;
import com.cyteto.database.validators.SubjectlistEntityValidator;
import com.cyteto.database.validators.SubjectsEntityValidator;
import com.cyteto.database.validators.TeachersEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Service layer for Subjectlist entity class.
 * More information is provided in classes: {@link SubjectlistEntity}, {@link TeachersService}
 */
@Service
public class SubjectlistService {

    /**
     * The fields are final, so they are set only through the constructor below.
     */
    @Resource
    private final SubjectlistRepository subjectlistRepository;
    @Resource
    private final TeacherRepository teacherRepository;
    @Resource
    private final SubjectRepository subjectRepository;

    public SubjectlistService(SubjectlistRepository subjectlistRepository, TeacherRepository teacherRepository, SubjectRepository subjectRepository) {
        this.subjectlistRepository = subjectlistRepository;
        this.teacherRepository = teacherRepository;
        this.subjectRepository = subjectRepository;
    }

    /**
     * Get all subject lists.
     *
     * @return List of all subject lists
     */
    public List<SubjectlistEntity> getAllSubjectlists() {
        return subjectlistRepository.findAll();
    }

    /**
     * Get subject list by its id.
     *
     * @param id Integer
     * @return ResponseEntity
     */
    public ResponseEntity getSubjectlistById(Integer id) {
        // An unknown id gives 422 Unprocessable Entity with a message, not 404. The other lookups
        // in this class follow the same rule.
        SubjectlistEntity subjectlist = subjectlistRepository.findById(id).orElse(null);
        if (subjectlist == null) {
            return ResponseEntity.unprocessableEntity().body("Subject list with id " + id + " does not exist.");
        }
        return ResponseEntity.ok().body(subjectlist);
    }

    /**
     * Get subject list by its name.
     *
     * @param name String
     * @return ResponseEntity
     */
    public ResponseEntity getSubjectlistByName(String name) {
        // A name can match several subject lists, so the whole list is returned. An empty result
        // counts as "does not exist" and gives 422.
        List<SubjectlistEntity> subjectlists = subjectlistRepository.findBySubjectName(name);
        if (subjectlists.size() == 0) {
            return ResponseEntity.unprocessableEntity().body("Subject list with name " + name + " does not exist.");
        }
        return ResponseEntity.ok().body(subjectlists);
    }

    /**
     * Get subject lists, which are taught by teacher.
     *
     * @param id Integer - teacher id
     * @return ResponseEntity
     */
    public ResponseEntity getSubjectlistByTeacherId(Integer id) {
        // This entity holds only the id and serves as a probe. It exists only for the validator
        // and the repository query below.
        TeachersEntity teacher = new TeachersEntity();
        teacher.setIdTeachers(id);
        ResponseEntity response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
        // A failed validation response is returned unchanged, so its status and body come from the
        // validator.
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        List<SubjectlistEntity> subjectlists = subjectlistRepository.findByTeachers(teacher);
        // No matches is not an error here. It gives 200 with a text body instead of an empty list,
        // so callers must handle either a string or a list.
        if (subjectlists.isEmpty()) {
            return ResponseEntity.ok().body("This common subject is not teached by any teacher");
        }
        return ResponseEntity.ok().body(subjectlists);
    }

    /**
     * Get subject lists, which are taught by teacher.
     *
     * @param firstName String - teacher first name
     * @param lastName  String - teacher last name
     * @return ResponseEntity
     */
    public ResponseEntity getSubjectlistByTeacherName(String firstName, String lastName) {
        // This probe carries only the first and last name. Both the existence check and the query
        // rely on those two fields alone.
        TeachersEntity teacher = new TeachersEntity();
        teacher.setFirstName(firstName);
        teacher.setLastName(lastName);
        ResponseEntity response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        List<SubjectlistEntity> subjectlists = subjectlistRepository.findByTeachers(teacher);
        if (subjectlists.isEmpty()) {
            return ResponseEntity.ok().body("This common subject is not teached by any teacher");
        }
        return ResponseEntity.ok().body(subjectlists);
    }

    /**
     * Get subject list by subject id.
     *
     * @param id Integer - subject id
     * @return ResponseEntity
     */
    public ResponseEntity getSubjectlistBySubjectId(Integer id) {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setIdSubjects(id);
        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        // The lookup yields a single entity. The result goes back with 200 without an empty check,
        // once the subject is known to exist.
        SubjectlistEntity subjectlist = subjectlistRepository.findBySubjects(subject);
        return ResponseEntity.ok().body(subjectlist);
    }

    /**
     * Get subject list by subject name.
     *
     * @param name String
     * @return ResponseEntity
     */
    public ResponseEntity getSubjectlistBySubjectName(String name) {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setSubjectName(name);
        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        SubjectlistEntity subjectlist = subjectlistRepository.findBySubjects(subject);
        return ResponseEntity.ok().body(subjectlist);
    }

    /**
     * Add subject list.
     *
     * @param subjectlist SubjectlistEntity object
     * @return ResponseEntity
     */
    public ResponseEntity createSubjectlist(SubjectlistEntity subjectlist) {
        // The entity is saved only when validatePost returns 200; any other response goes back as
        // is.
        ResponseEntity response = SubjectlistEntityValidator.validatePost(subjectlist);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        return ResponseEntity.ok().body(subjectlistRepository.save(subjectlist));
    }

    /**
     * Update subject list.
     *
     * @param id          Integer - subject list id
     * @param subjectlist SubjectlistEntity - subject list with updated details
     * @return ResponseEntity
     */
    public ResponseEntity updateSubjectlist(Integer id, SubjectlistEntity subjectlist) {
        // The stored entity is loaded first, and that instance is what gets saved. The request
        // body is handed to validatePut alongside it rather than saved directly.
        SubjectlistEntity s = subjectlistRepository.findById(id).orElse(null);
        if (s == null) {
            return ResponseEntity.unprocessableEntity().body("Subject list with id " + id + " does not exist.");
        }
        SubjectlistEntityValidator.validatePut(s, subjectlist);
        return ResponseEntity.ok().body(subjectlistRepository.save(s));
    }

    /**
     * Delete subject list.
     *
     * @param id Integer - subject list id
     * @return ResponseEntity
     */
    public ResponseEntity deleteSubjectlist(Integer id) {
        SubjectlistEntity subjectlist = subjectlistRepository.findById(id).orElse(null);
        if (subjectlist == null) {
            return ResponseEntity.unprocessableEntity().body("Subject list with id " + id + " does not exist.");
        }
        // The deleted entity stays in memory, so its subject name is still readable for the reply.
        subjectlistRepository.delete(subjectlist);
        return ResponseEntity.ok().body("Subject list " + subjectlist.getSubjectName() + " deleted");
    }

}
