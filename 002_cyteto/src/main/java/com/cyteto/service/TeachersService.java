/*
 * Handles teacher lookups, creation, updates, attaching and detaching subject lists, and deletion,
 * and returns Spring ResponseEntity results. A missing record gives 422 (unprocessable entity), a
 * rule clash gives 409 (conflict), and success gives 200, each with a text or entity body. Lookups
 * by a related subject list or subject first build a probe entity holding only the given id or
 * name. A validator checks that probe against its repository, and any non-OK response from it is
 * returned unchanged before teachers are queried. Writes reach the repository's save or delete
 * only after every check for that method has passed.
 */
package com.cyteto.service;

import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;
import com.cyteto.database.repositories.ClassRepository;
import com.cyteto.database.repositories.ScheduleactiondateRepository;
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

@Service
public class TeachersService {

    @Resource
    private final TeacherRepository teacherRepository;
    @Resource
    private final SubjectlistRepository subjectlistRepository;
    @Resource
    private final ClassRepository classRepository;
    @Resource
    private final SubjectRepository subjectRepository;
    @Resource
    private final ScheduleactiondateRepository scheduleactiondateRepository;

    /**
     * The five repositories are supplied through this constructor; deleteTeacher uses the class,
     * subject and schedule action date repositories only to refuse deletion.
     */
    public TeachersService(TeacherRepository teacherRepository, SubjectlistRepository subjectlistRepository,
                           ClassRepository classRepository, SubjectRepository subjectRepository,
                           ScheduleactiondateRepository scheduleactiondateRepository) {
        this.teacherRepository = teacherRepository;
        this.subjectlistRepository = subjectlistRepository;
        this.classRepository = classRepository;
        this.subjectRepository = subjectRepository;
        this.scheduleactiondateRepository = scheduleactiondateRepository;
    }

    public List<TeachersEntity> getAllTeachers() {
        return teacherRepository.findAll();
    }

    public ResponseEntity getTeacherById(Integer id) {
        TeachersEntity teacher = teacherRepository.findById(id).orElse(null);
        if (teacher == null) {
            return ResponseEntity.unprocessableEntity().body("Teacher with id " + id + " does not exist.");
        }
        return ResponseEntity.ok().body(teacher);
    }

    public ResponseEntity getTeacherByName(String firstName, String lastName) {
        List<TeachersEntity> teachers = teacherRepository.findByFirstNameAndLastName(firstName, lastName);
        // An empty list gives 422. When several teachers share both names, all of them are
        // returned in one list with 200.
        if (teachers.size() == 0) {
            return ResponseEntity.unprocessableEntity().body("Teacher " + firstName + " " + lastName + " does not exist.");
        }
        return ResponseEntity.ok().body(teachers);
    }

    public ResponseEntity getTeachersBySubjectlistId(Integer id) {
        // The probe carries only the id, so its existence is decided by
        // SubjectlistEntityValidator.validateExist and not by a repository lookup here.
        SubjectlistEntity subjectlist = new SubjectlistEntity();
        subjectlist.setIdSubjectlist(id);
        ResponseEntity response = SubjectlistEntityValidator.validateExist(subjectlist, subjectlistRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        List<TeachersEntity> teachers = teacherRepository.findBySubjectlists(subjectlist);
        // No matching teachers still gives 200, but with a text body instead of a list, so callers
        // must accept either body type.
        if (teachers.isEmpty()) {
            return ResponseEntity.ok().body("Teacher, which can teach " + subjectlist.getSubjectName() + " does not exist.");
        }
        return ResponseEntity.ok().body(teachers);
    }

    public ResponseEntity getTeacherBySubjectlistName(String name) {
        SubjectlistEntity subjectlist = new SubjectlistEntity();
        subjectlist.setSubjectName(name);
        ResponseEntity response = SubjectlistEntityValidator.validateExist(subjectlist, subjectlistRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        // Teachers are matched against the probe built from the name, not against an entity loaded
        // from the repository.
        List<TeachersEntity> teachers = teacherRepository.findBySubjectlists(subjectlist);
        if (teachers.isEmpty()) {
            return ResponseEntity.ok().body("Teacher, which can teach " + subjectlist.getSubjectName() + " does not exist.");
        }
        return ResponseEntity.ok().body(teachers);
    }

    public ResponseEntity getTeachersBySubjectId(Integer id) {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setIdSubjects(id);
        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        // findBySubjects returns a single teacher rather than a list, unlike the subject list
        // lookups above.
        TeachersEntity teacher = teacherRepository.findBySubjects(subject);
        return ResponseEntity.ok().body(teacher);
    }

    public ResponseEntity getTeacherBySubjectName(String name) {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setSubjectName(name);
        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        TeachersEntity teacher = teacherRepository.findBySubjects(subject);
        return ResponseEntity.ok().body(teacher);
    }

    public ResponseEntity createTeacher(TeachersEntity teacher) {
        // Creation is refused with the validator's own response when validatePost returns anything
        // other than 200; otherwise the saved entity, as returned by save, is the body.
        ResponseEntity response = TeachersEntityValidator.validatePost(teacher);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        return ResponseEntity.ok().body(teacherRepository.save(teacher));
    }

    public ResponseEntity updateTeacher(Integer id, TeachersEntity teacher) {
        TeachersEntity t = teacherRepository.findById(id).orElse(null);
        if (t == null) {
            return ResponseEntity.unprocessableEntity().body("Teacher with id " + id + " does not exist.");
        }
        // validatePut receives both the stored teacher t and the request body, and its non-OK
        // response is returned before saving.
        ResponseEntity response = TeachersEntityValidator.validatePut(t, teacher);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        // The object saved is t, not the request body, so only values present on t after
        // validatePut are persisted.
        return ResponseEntity.ok().body(teacherRepository.save(t));
    }

    public ResponseEntity addSubjectlist(Integer id, SubjectlistEntity subjectlist) {
        TeachersEntity t = teacherRepository.findById(id).orElse(null);
        if (t == null) {
            return ResponseEntity.unprocessableEntity().body("Teacher with id " + id + " does not exist.");
        }
        // The subject list must exist before membership is tested, so an unknown subject list
        // gives the validator's response rather than 409.
        ResponseEntity response = SubjectlistEntityValidator.validateExist(subjectlist, subjectlistRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        // Membership uses the collection's contains, which relies on SubjectlistEntity equality;
        // attaching the same subject list twice gives 409 and saves nothing.
        if (t.getSubjectlists().contains(subjectlist)) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This subject is already attached to this teacher!");
        }
        // The association is changed on the loaded teacher in memory and becomes stored only
        // through the save on the next line.
        t.addSubjectlist(subjectlist);
        return ResponseEntity.ok().body(teacherRepository.save(t));
    }

    public ResponseEntity removeSubjectlist(Integer id, SubjectlistEntity subjectlist) {
        TeachersEntity t = teacherRepository.findById(id).orElse(null);
        if (t == null) {
            return ResponseEntity.unprocessableEntity().body("Teacher with id " + id + " does not exist.");
        }
        ResponseEntity response = SubjectlistEntityValidator.validateExist(subjectlist, subjectlistRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        // Removing a subject list that is not attached gives 409, mirroring the duplicate check in
        // addSubjectlist.
        if (!t.getSubjectlists().contains(subjectlist)) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This subject is already removed from this teacher!");
        }
        t.removeSubjectlist(subjectlist);
        return ResponseEntity.ok().body(teacherRepository.save(t));
    }

    public ResponseEntity deleteTeacher(Integer id) {
        TeachersEntity teacher = teacherRepository.findById(id).orElse(null);
        if (teacher == null) {
            return ResponseEntity.unprocessableEntity().body("Teacher with id " + id + " does not exist.");
        }
        // Deletion is blocked while anything still refers to the teacher. The checks run in order:
        // class teacher, taught subjects, then schedule action dates. The first one that matches
        // returns 409, and nothing is deleted.
        if (classRepository.findByTeacher(teacher) != null) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This teacher is class teacher of some class!");
        }
        if (subjectRepository.findByTeacher(teacher).size() > 0) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This teacher is teaching some subjects!");
        }
        if (scheduleactiondateRepository.findByTeacher(teacher).size() > 0) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This teacher has planned some schedule action dates!");
        }
        // Deletion happens only after all three reference checks come back empty.
        teacherRepository.delete(teacher);
        // The name in the message is read from the entity loaded before the delete call.
        return ResponseEntity.ok().body("Teacher " + teacher.getFirstName() + " " + teacher.getLastName() + " deleted");
    }

}
