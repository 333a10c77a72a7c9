/*
 * Serves subject records under /subjects and forwards every route to the injected subject service.
 * Most routes find subjects through a related record: a subject list, teacher, class, schedule
 * action or student. Each is given either as a numeric id or as a name, with people named by two
 * segments for first and last name. Create, update and delete work the same way as the other
 * controllers. Apart from the plain list, every response is the ResponseEntity built by the
 * service.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.service.SubjectService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/subjects")
public class SubjectController extends Controller {
    /**
     * Package-private field injection, as in the sibling controllers. Each handler depends on
     * Spring having set it.
     */
    @Autowired
    SubjectService subjectService;

    @GetMapping()
    public List<SubjectsEntity> getAllSubjects(){
        return subjectService.getAllSubjects();
    }

    @GetMapping("/id/{id}")
    public ResponseEntity getSubjectById(@PathVariable("id") Integer id){
        return subjectService.getSubjectById(id);
    }

    @GetMapping("/name/{name}")
    public ResponseEntity getSubjectByName(@PathVariable("name") String name){
        return subjectService.getSubjectByName(name);
    }

    /**
     * Every related-record route is paired: an /id/ form taking an Integer and a /name/ form
     * taking a String. The fixed prefix keeps the two from matching the same URL.
     */
    @GetMapping("/subjectlist/id/{id}")
    public ResponseEntity getSubjectBySubjectlistId(@PathVariable("id") Integer id){
        return subjectService.getSubjectBySubjectlistId(id);
    }

    @GetMapping("/subjectlist/name/{name}")
    public ResponseEntity getSubjectBySubjectlistName(@PathVariable("name") String name){
        return subjectService.getSubjectBySubjectlistName(name);
    }

    @GetMapping("/teacher/id/{id}")
    public ResponseEntity getSubjectByTeacherId(@PathVariable("id") Integer id){
        return subjectService.getSubjectByTeacherId(id);
    }

    /**
     * A teacher is identified by two path segments, first name then last name, in the same order
     * as the service parameters.
     */
    @GetMapping("/teacher/name/{firstName}/{lastName}")
    public ResponseEntity getSubjectByTeacherName(@PathVariable("firstName") String firstName, @PathVariable("lastName") String lastName){
        return subjectService.getSubjectByTeacherName(firstName,lastName);
    }

    @GetMapping("/class/id/{id}")
    public ResponseEntity getSubjectByClassId(@PathVariable("id") Integer id){
        return subjectService.getSubjectByClassId(id);
    }

    @GetMapping("/class/name/{name}")
    public ResponseEntity getSubjectByClassName(@PathVariable("name") String name){
        return subjectService.getSubjectByClassName(name);
    }

    /**
     * Only an id form exists for schedule actions; this controller has no name-based lookup
     * through a schedule action.
     */
    @GetMapping("/scheduleaction/id/{id}")
    public ResponseEntity getSubjectByScheduleactionId(@PathVariable("id") Integer id){
        return subjectService.getSubjectByScheduleactionId(id);
    }

    @GetMapping("/student/id/{id}")
    public ResponseEntity getSubjectByStudentId(@PathVariable("id") Integer id){
        return subjectService.getSubjectByStudentId(id);
    }

    @GetMapping("/student/name/{firstname}/{lastname}")
    public ResponseEntity getSubjectByStudentName(@PathVariable("firstname") String firstName, @PathVariable("lastname") String lastName){
        return subjectService.getSubjectByStudentName(firstName,lastName);
    }

    /**
     * The body is validated against SubjectsEntity's constraints before the service creates it. A
     * body that fails validation never reaches the service.
     */
    @PostMapping
    public ResponseEntity createSubject(@Validated @RequestBody SubjectsEntity subject){
        return subjectService.createSubject(subject);
    }

    /**
     * The path id selects the subject and the validated body carries the new values; the service
     * merges them.
     */
    @PutMapping("/id/{id}")
    public ResponseEntity updateSubject(@PathVariable("id") Integer id, @Validated @RequestBody SubjectsEntity subject){
        return subjectService.updateSubject(id,subject);
    }

    /**
     * Deletion takes only the id. Any handling of students or teachers linked to the subject is up
     * to the service.
     */
    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteSubject(@PathVariable("id") Integer id){
        return subjectService.deleteSubject(id);
    }
}
