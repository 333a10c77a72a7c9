/*
 * Serves subject-list records under /subjectlists by handing every route to the injected service.
 * Besides create, update and delete, subject lists can be fetched by id or name, or through a
 * teacher or subject. Teachers are named by first and last name in two segments, and subjects by a
 * single name. Every route except the full list returns the service's ResponseEntity unchanged.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.service.SubjectlistService;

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
@RequestMapping("/subjectlists")
public class SubjectlistController extends Controller {
    /**
     * The field is private here, unlike some sibling controllers, so only Spring's
     * reflection-based injection can set it.
     */
    @Autowired
    private SubjectlistService subjectlistService;

    @GetMapping()
    public List<SubjectlistEntity> getAllSubjectlists(){
        return subjectlistService.getAllSubjectlists();
    }

    @GetMapping("/id/{id}")
    public ResponseEntity getSubjectlistById(@PathVariable("id") Integer id){
        return subjectlistService.getSubjectlistById(id);
    }
    /**
     * The /name/ prefix keeps this from clashing with the /id/ route, since both take a single
     * trailing segment.
     */
    @GetMapping("/name/{name}")
    public ResponseEntity getSubjectlistByName(@PathVariable("name") String name){
        return subjectlistService.getSubjectlistByName(name);
    }

    /**
     * The id is a teacher's id, and the service finds subject lists linked to that teacher.
     */
    @GetMapping("/teacher/id/{id}")
    public ResponseEntity getSubjectlistByTeacherId(@PathVariable("id") Integer id){
        return subjectlistService.getSubjectlistByTeacherId(id);
    }
    /**
     * Two segments, first name then last name, are passed to the service in that order; a request
     * with just one name matches nothing.
     */
    @GetMapping("/teacher/name/{firstname}/{lastname}")
    public ResponseEntity getSubjectlistByTeacherName(@PathVariable("firstname") String firstName, @PathVariable("lastname") String lastName){
        return subjectlistService.getSubjectlistByTeacherName(firstName,lastName);
    }

    /**
     * Starting from a subject, this finds the subject lists that contain it, by subject id here or
     * by subject name below.
     */
    @GetMapping("/subject/id/{id}")
    public ResponseEntity getSubjectlistBySubjectId(@PathVariable("id") Integer id){
        return subjectlistService.getSubjectlistBySubjectId(id);
    }
    @GetMapping("/subject/name/{name}")
    public ResponseEntity getSubjectlistBySubjectName(@PathVariable("name") String name){
        return subjectlistService.getSubjectlistBySubjectName(name);
    }

    @PostMapping
    public ResponseEntity createSubjectlist(@Validated @RequestBody SubjectlistEntity subjectlist){
        return subjectlistService.createSubjectlist(subjectlist);
    }

    /**
     * The path id selects the list, and the validated body supplies replacement values. An invalid
     * body is rejected with a 400 before the service is called.
     */
    @PutMapping("/id/{id}")
    public ResponseEntity updateSubjectList(@PathVariable("id") Integer id, @Validated @RequestBody SubjectlistEntity subjectlist){
        return subjectlistService.updateSubjectlist(id,subjectlist);
    }

    /**
     * Deletion is by id; links from teachers to this list are handled, if at all, by the service.
     */
    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteSubjectList(@PathVariable("id") Integer id){
        return subjectlistService.deleteSubjectlist(id);
    }
}
