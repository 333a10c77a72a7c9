/*
 * Serves class records under /classes. It offers lookups by the class's own id or name, and
 * lookups through related students, teachers, rooms and subjects by id or by name. It also has
 * endpoints to attach or detach a subject, besides the usual create, update and delete. Each
 * handler only binds request data and calls the matching ClassesService method, so every result
 * and status comes from that service. The lookup endpoints share the same path layout: a relation
 * segment, then id or name, then the value. Bad path types and unreadable JSON bodies fall to the
 * 400 handlers in Controller.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.service.ClassesService;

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
@RequestMapping("/classes")
public class ClassController extends Controller{
    @Autowired
    private ClassesService classesService;

    @GetMapping
    public List<ClassesEntity> getAllClasses() {
        return classesService.getAllClasses();
    }

    /**
     * A non-numeric id, as in /classes/id/x, never reaches the service and becomes a 400 response.
     */
    @GetMapping("/id/{id}")
    public ResponseEntity getClassById(@PathVariable("id") Integer id) {
        return classesService.getClassById(id);
    }

    @GetMapping("/name/{name}")
    public ResponseEntity getClassByName(
            @PathVariable("name") String name) {
        return classesService.getClassByName(name);
    }

    /**
     * The id is a student id. The service resolves which class or classes that student belongs to.
     */
    @GetMapping("/student/id/{id}")
    public ResponseEntity getClassByStudentsId(
            @PathVariable("id") Integer id) {
        return classesService.getClassByStudentsId(id);
    }

    @GetMapping("/student/name/{firstname}/{lastname}")
    public ResponseEntity getClassByStudentName(
            @PathVariable("firstname") String firstName,
            @PathVariable("lastname") String lastName) {
        return classesService.getClassByStudentName(firstName, lastName);
    }

    @GetMapping("/teacher/id/{id}")
    public ResponseEntity getClassByTeacherId(
            @PathVariable("id") Integer id) {
        return classesService.getClassByTeacherId(id);
    }

    /**
     * Lookup by teacher name, taking the first name before the last name.
     */
    @GetMapping("/teacher/name/{firstname}/{lastname}")
    public ResponseEntity getClassByTeacherName(
            @PathVariable("firstname") String firstName,
            @PathVariable("lastname") String lastName) {
        return classesService.getClassByTeacherName(firstName, lastName);
    }

    /**
     * Selects classes by a room id; the name-based variant follows the same pattern.
     */
    @GetMapping("/room/id/{id}")
    public ResponseEntity getClassByRoomId(
            @PathVariable("id") Integer id) {
        return classesService.getClassByRoomId(id);
    }

    @GetMapping("/room/name/{name}")
    public ResponseEntity getClassByRoomName(
            @PathVariable("name") String name) {
        return classesService.getClassByRoomName(name);
    }

    /**
     * The subject endpoints resolve classes from a subject id or name, mirroring the room lookups
     * above.
     */
    @GetMapping("/subject/id/{id}")
    public ResponseEntity getClassBySubjectId(
            @PathVariable("id") Integer id) {
        return classesService.getClassBySubjectId(id);
    }

    @GetMapping("/subject/name/{name}")
    public ResponseEntity getClassBySubjectName(
            @PathVariable("name") String name) {
        return classesService.getClassBySubjectName(name);
    }

    @PostMapping
    public ResponseEntity createClass(
            @Validated @RequestBody ClassesEntity classesEntity) {
        return classesService.createClass(classesEntity);
    }

    @PutMapping("/id/{id}")
    public ResponseEntity updateClass(
            @PathVariable("id") Integer id,
            @Validated @RequestBody ClassesEntity classesEntity) {
        return classesService.updateClass(id, classesEntity);
    }

    /**
     * Adding a subject is a PUT on the class resource, not a POST. The class id comes from the
     * path and the subject comes from the JSON body, for example PUT /classes/id/2/subject/add
     * with a SubjectsEntity body.
     */
    @PutMapping("/id/{id}/subject/add")
    public ResponseEntity addSubject(
            @PathVariable("id") Integer id,
            @Validated @RequestBody SubjectsEntity subject) {
        return classesService.addSubject(id, subject);
    }

    /**
     * Mirrors addSubject and sends the same kind of body. The service decides how the subject is
     * matched and removed.
     */
    @PutMapping("/id/{id}/subject/remove")
    public ResponseEntity removeSubject(
            @PathVariable("id") Integer id,
            @Validated @RequestBody SubjectsEntity subject) {
        return classesService.removeSubject(id, subject);
    }

    /**
     * Deletes by class id only; any cleanup of related records happens in the service.
     */
    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteClass(
            @PathVariable("id") Integer id) {
        return classesService.deleteClass(id);
    }
}
