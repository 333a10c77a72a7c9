/*
 * Handles student records under /students and delegates every route to the injected student
 * service. Students can be listed, fetched by id or by first and last name, or filtered by class
 * or subject, each given as an id or a name. Besides full create, update and delete, two PUT
 * routes attach a subject to a student or detach one from it. The service returns a ResponseEntity
 * for those routes, and the controller passes it on unchanged.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.service.StudentsService;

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

@RestController()
@RequestMapping("/students")
public class StudentController extends Controller {
    /**
     * This is the only dependency; every handler forwards to it without any checks of its own.
     */
    @Autowired
    StudentsService studentsService;

    @GetMapping()
    public List<StudentsEntity> getAllStudents(){
        return studentsService.getAllStudents();
    }

    @GetMapping("/id/{id}")
    public ResponseEntity getStudentById(@PathVariable("id") Integer id){
        return studentsService.getStudentById(id);
    }

    /**
     * The name lookup uses two path segments, first name then last name. A request with only one
     * segment matches no route, and neither segment can contain an unencoded slash.
     */
    @GetMapping("/name/{firstname}/{lastname}")
    public ResponseEntity getStudentByName(@PathVariable("firstname") String firstName, @PathVariable("lastname") String lastName){
        return studentsService.getStudentByName(firstName,lastName);
    }

    /**
     * The class routes return the students of a class, given either its numeric id here or its
     * name below.
     */
    @GetMapping("/class/id/{id}")
    public ResponseEntity getStudentsByClassId(@PathVariable("id") Integer id){
        return studentsService.getStudentsByClassId(id);
    }

    @GetMapping("/class/name/{name}")
    public ResponseEntity getStudentsByClassName(@PathVariable("name") String name){
        return studentsService.getStudentsByClassName(name);
    }

    /**
     * The id is a subject's id, so this lists students linked to that subject rather than a single
     * student.
     */
    @GetMapping("/subject/id/{id}")
    public ResponseEntity getStudentsBySubjectId(@PathVariable("id") Integer id){
        return studentsService.getStudentsBySubjectId(id);
    }

    @GetMapping("/subject/name/{name}")
    public ResponseEntity getStudentsBySubjectName(@PathVariable("name") String name){
        return studentsService.getStudentsBySubjectName(name);
    }

    @PostMapping
    public ResponseEntity createStudent(@Validated @RequestBody StudentsEntity student){
        return studentsService.createStudent(student);
    }

    @PutMapping("/id/{id}")
    public ResponseEntity updateStudent(@PathVariable("id") Integer id, @Validated @RequestBody StudentsEntity student){
        return studentsService.updateStudent(id,student);
    }

    /**
     * The path id picks the student, and the body describes the subject to link. The body is
     * validated as a full SubjectsEntity, so it must satisfy that entity's constraints even when
     * it is only used as a reference.
     */
    @PutMapping("/id/{id}/subject/add")
    public ResponseEntity addSubject(@PathVariable("id") Integer id, @Validated @RequestBody SubjectsEntity subject){
        return studentsService.addSubject(id,subject);
    }

    /**
     * This route mirrors the add route but unlinks the subject. It uses PUT on a distinct /remove
     * path, so the student record itself is not deleted.
     */
    @PutMapping("/id/{id}/subject/remove")
    public ResponseEntity removeSubject(@PathVariable("id") Integer id, @Validated @RequestBody SubjectsEntity subject){
        return studentsService.removeSubject(id,subject);
    }

    /**
     * This deletes the student by id. Removing a single subject link goes through the remove route
     * above instead.
     */
    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteStudent(@PathVariable("id") Integer id){
        return studentsService.deleteStudent(id);
    }
}
