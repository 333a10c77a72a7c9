/*
 * Gives read-only access to the records that join students to subjects, under /studentssubjects.
 * There are no create, update or delete routes here; links are changed through the student
 * controller's add and remove subject routes.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.StudentssubjectsEntity;
import com.cyteto.service.StudentsSubjectsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController()
@RequestMapping("/studentssubjects")
public class StudentssubjectController extends Controller{
    /**
     * All three lookups go through this injected service.
     */
    @Autowired
    StudentsSubjectsService studentsSubjectsService;

    @GetMapping()
    public List<StudentssubjectsEntity> getAllStudentsSubjects(){
        return studentsSubjectsService.getAllStudentsSubjects();
    }

    @GetMapping("/id/{id}")
    public ResponseEntity getStudentsSubjectById(@PathVariable("id") Integer id){
        return studentsSubjectsService.getStudentsSubjectById(id);
    }

    /**
     * Both ids are required: the first path variable is the student and the second the subject.
     * The service looks up the link between that pair.
     */
    @GetMapping("/student/id/{idStudents}/subject/id/{idSubjects}")
    public ResponseEntity getStudentsSubjectByStudentAndSubject(@PathVariable("idStudents") Integer idStudents, @PathVariable("idSubjects") Integer idSubjects){
        return studentsSubjectsService.getStudentsSubjectByStudentAndSubject(idStudents,idSubjects);
    }
}
