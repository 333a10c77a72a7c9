package com.cyteto.service;

import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.StudentssubjectsEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.repositories.StudentRepository;
import com.cyteto.database.repositories.StudentsSubjectRepository;
import com.cyteto.database.repositories.SubjectRepository;
import com.cyteto.database.validators.StudentsEntityValidator;
import com.cyteto.database.validators.SubjectsEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Read-only access to student-subject assignment records. Like the other services, it answers 422
 * for a missing record and passes validator failures through unchanged.
 */
@Service
public class StudentsSubjectsService {

    @Resource
    private final StudentsSubjectRepository studentsSubjectRepository;
    @Resource
    private final StudentRepository studentRepository;
    @Resource
    private final SubjectRepository subjectRepository;

    public StudentsSubjectsService(StudentsSubjectRepository studentsSubjectRepository, StudentRepository studentRepository, SubjectRepository subjectRepository) {
        this.studentsSubjectRepository = studentsSubjectRepository;
        this.studentRepository = studentRepository;
        this.subjectRepository = subjectRepository;
    }

    /**
     * Method used to get all students {@link StudentsEntity} and subjects {@link SubjectsEntity} assignments
     *
     * @return List of {@link StudentssubjectsEntity}
     */
    public List<StudentssubjectsEntity> getAllStudentsSubjects() {
        return studentsSubjectRepository.findAll();
    }

    /**
     * Method used to get student {@link StudentsEntity} and subject {@link SubjectsEntity} assignments by id
     *
     * @param id students and subjects assignment id
     * @return {@link StudentssubjectsEntity}
     */
    public ResponseEntity getStudentsSubjectById(Integer id) {
        // An unknown assignment id gives 422 with a message, not an empty body.
        StudentssubjectsEntity studentssubject = studentsSubjectRepository.findById(id).orElse(null);
        if (studentssubject == null)
            return ResponseEntity.unprocessableEntity().body("Students subject with id " + id + " does not exist.");
        else
            return ResponseEntity.ok().body(studentssubject);
    }

    /**
     * Method used to get student {@link StudentsEntity} and subject {@link SubjectsEntity} assignments by student and subject
     *
     * @param idStudents student id
     * @param idSubjects subject id
     * @return {@link StudentssubjectsEntity}
     */
    public ResponseEntity getStudentsSubjectByStudentAndSubject(Integer idStudents, Integer idSubjects) {
        // These probes carry only ids. They are the input to the existence checks and the
        // arguments of the pair lookup.
        StudentsEntity student = new StudentsEntity();
        student.setIdStudents(idStudents);
        SubjectsEntity subject = new SubjectsEntity();
        subject.setIdSubjects(idSubjects);

        // The student is checked before the subject, so when both are unknown only the student
        // error is returned.
        ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // The pair lookup gives one record or null. Null means the student does not take the
        // subject, and the answer is 422.
        StudentssubjectsEntity studentssubject = studentsSubjectRepository.findByStudentAndSubject(student, subject);
        if (studentssubject == null)
            return ResponseEntity.unprocessableEntity().body("Student " + student.getFirstName() + " " + student.getLastName() + " is not studying subject " + subject.getSubjectName() + ".");
        else
            return ResponseEntity.ok().body(studentssubject);
    }

}
