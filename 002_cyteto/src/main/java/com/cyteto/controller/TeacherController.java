/*
 * Handles teacher records under /teachers by passing every route to the injected teacher service.
 * Teachers can be fetched by id or by first and last name, or found through a subject list or a
 * subject, each given as an id or a name. Besides create, update and delete, two PUT routes link a
 * subject list to a teacher or unlink it, much like the student controller does for subjects.
 * Every route except the full list returns the service's ResponseEntity as it is.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.entities.TeachersEntity;
import com.cyteto.service.TeachersService;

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
@RequestMapping("/teachers")
public class TeacherController extends Controller {
    /**
     * Private field injection: the controller is usable only after Spring has set this service.
     */
    @Autowired
    private TeachersService teachersService;

    @GetMapping()
    public List<TeachersEntity> getAllTeachers(){
        return teachersService.getAllTeachers();
    }

    @GetMapping("/id/{id}")
    public ResponseEntity getTeacherById(@PathVariable("id") Integer id){
        return teachersService.getTeacherById(id);
    }

    /**
     * The first path segment is the first name and the second the last name. The service receives
     * them in that order, so swapping the segments looks up a different person.
     */
    @GetMapping("/name/{firstName}/{lastName}")
    public ResponseEntity getTeacherByName(@PathVariable("firstName") String firstName ,@PathVariable("lastName") String lastName){
        return teachersService.getTeacherByName(firstName,lastName);
    }

    /**
     * The id belongs to a subject list, and the service returns the teachers linked to it.
     */
    @GetMapping("/subjectlist/id/{id}")
    public ResponseEntity getTeachersBySubjectlistId(@PathVariable("id") Integer id){
        return teachersService.getTeachersBySubjectlistId(id);
    }

    @GetMapping("/subjectlist/name/{name}")
    public ResponseEntity getTeacherBySubjectlistName(@PathVariable("name") String name){
        return teachersService.getTeacherBySubjectlistName(name);
    }

    /**
     * This route starts from a subject instead of a subject list; the service works out which
     * teachers are connected to that subject.
     */
    @GetMapping("/subject/id/{id}")
    public ResponseEntity getTeachersBySubjectId(@PathVariable("id") Integer id){
        return teachersService.getTeachersBySubjectId(id);
    }

    @GetMapping("/subject/name/{name}")
    public ResponseEntity getTeacherBySubjectName(@PathVariable("name") String name){
        return teachersService.getTeacherBySubjectName(name);
    }

    /**
     * The teacher body is validated before creation. A failing body is answered with a 400 and the
     * service is not called.
     */
    @PostMapping()
    public ResponseEntity createTeacher(@Validated @RequestBody TeachersEntity teacher){
        return teachersService.createTeacher(teacher);
    }

    @PutMapping("/id/{id}")
    public ResponseEntity updateTeacher(@PathVariable("id") Integer id, @Validated @RequestBody TeachersEntity teacher){
        return teachersService.updateTeacher(id,teacher);
    }

    /**
     * The path id selects the teacher, and the body describes the subject list to link. The body
     * must pass SubjectlistEntity's validation even when it only identifies an existing list.
     */
    @PutMapping("/id/{id}/subjectlist/add")
    public ResponseEntity addSubjectlist(@PathVariable("id") Integer id, @Validated @RequestBody SubjectlistEntity subjectlist){
        return teachersService.addSubjectlist(id,subjectlist);
    }

    /**
     * This mirrors the add route but unlinks the list, using its own /remove path so the teacher
     * record itself stays in place.
     */
    @PutMapping("/id/{id}/subjectlist/remove")
    public ResponseEntity removeSubjectlist(@PathVariable("id") Integer id, @Validated @RequestBody SubjectlistEntity subjectlist){
        return teachersService.removeSubjectlist(id,subjectlist);
    }

    /**
     * This deletes the whole teacher by id; detaching a single subject list goes through the
     * remove route instead.
     */
    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteTeacher(@PathVariable("id") Integer id){
        return teachersService.deleteTeacher(id);
    }
}
