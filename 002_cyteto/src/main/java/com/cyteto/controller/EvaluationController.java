/*
 * Serves evaluation records under /evaluations. It offers fetching all or one, listing by
 * studentssubject id, an average over the same studentssubject id, and create, update and delete.
 * Each handler forwards its bound id or JSON body to EvaluationsService and returns that service's
 * response as is, so this class computes nothing. Binding failures are turned into 400 responses
 * by the inherited Controller handlers.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.EvaluationsEntity;
import com.cyteto.service.EvaluationsService;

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
@RequestMapping("/evaluations")
public class EvaluationController extends Controller {

    /**
     * Injected by Spring; the field is package-private because it has no modifier.
     */
    @Autowired
    EvaluationsService evaluationsService;

    @GetMapping
    public List<EvaluationsEntity> getAllEvaluations() {
        return evaluationsService.getAllEvaluations();
    }

    @GetMapping("/id/{id}")
    public ResponseEntity getEvaluationById(
            @PathVariable("id") Integer id) {
        return evaluationsService.getEvaluationById(id);
    }

    /**
     * The id identifies a studentssubject link, not a student or a subject on its own.
     */
    @GetMapping("/studentssubject/id/{id}")
    public ResponseEntity getEvaluationsByStudentssubject(
            @PathVariable("id") Integer id) {
        return evaluationsService.getEvaluationsByStudentssubject(id);
    }

    /**
     * The /average prefix puts this route on a distinct path from the listing route, even though
     * both take a studentssubject id. The average itself is computed in the service.
     */
    @GetMapping("/average/studentssubject/id/{id}")
    public ResponseEntity getAverageByStudentssubject(
            @PathVariable("id") Integer id) {
        return evaluationsService.getAverageByStudentssubject(id);
    }

    @PostMapping
    public ResponseEntity createEvaluation(
            @Validated @RequestBody EvaluationsEntity evaluation) {
        return evaluationsService.createEvaluation(evaluation);
    }

    /**
     * The path id and the body are passed separately, so an id in the body does not choose the
     * record here.
     */
    @PutMapping("/id/{id}")
    public ResponseEntity updateEvaluation(
            @PathVariable("id") Integer id,
            @Validated @RequestBody EvaluationsEntity evaluation) {
        return evaluationsService.updateEvaluation(id, evaluation);
    }

    /**
     * A non-numeric id gets a 400 from Controller before the service is reached.
     */
    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteEvaluation(
            @PathVariable("id") Integer id) {
        return evaluationsService.deleteEvaluation(id);
    }
}
