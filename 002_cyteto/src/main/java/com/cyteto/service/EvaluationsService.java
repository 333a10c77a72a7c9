/*
 * Spring service that reads, averages, creates, updates and deletes evaluation records, each
 * belonging to a students-subject link. Work goes through EvaluationRepository and
 * StudentsSubjectRepository. Methods that can fail return a ResponseEntity: a missing record is
 * reported as 422 Unprocessable Entity, validator failures are passed back unchanged, and success
 * is 200 OK with the entity, list or message. The average method reuses the by-students-subject
 * lookup and passes its error response through. Create and update hand field and existence checks
 * to the validator classes before saving.
 */
package com.cyteto.service;

import com.cyteto.database.entities.EvaluationsEntity;
import com.cyteto.database.entities.StudentssubjectsEntity;
import com.cyteto.database.repositories.EvaluationRepository;
import com.cyteto.database.repositories.StudentsSubjectRepository;
import com.cyteto.database.validators.EvaluationsEntityValidator;
import com.cyteto.database.validators.StudentsSubjectsEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class EvaluationsService
{
    @Resource
    private final EvaluationRepository evaluationRepository;

    @Resource
    private final StudentsSubjectRepository studentsSubjectRepository;

    /**
     * Spring passes both repositories in through this constructor; the service keeps no other
     * state.
     */
    public EvaluationsService(EvaluationRepository evaluationRepository, StudentsSubjectRepository studentsSubjectRepository)
    {
        this.evaluationRepository = evaluationRepository;
        this.studentsSubjectRepository = studentsSubjectRepository;
    }

    public List<EvaluationsEntity> getAllEvaluations()
    {
        return evaluationRepository.findAll();
    }

    public ResponseEntity getEvaluationById(Integer id)
    {
        // findById returns an Optional, and orElse(null) turns a missing id into null so the check
        // below can answer 422 instead of throwing.
        EvaluationsEntity evaluation = evaluationRepository.findById(id).orElse(null);
        if (evaluation == null)
        {
            return ResponseEntity.unprocessableEntity().body("Evaluation with id " + id + " does not exist.");
        }
        return ResponseEntity.ok().body(evaluation);
    }

    /**
     * The id is a students-subject id, not an evaluation id. The link row is loaded first, so an
     * unknown id gives 422, while a known link with no evaluations gives 200 with an empty list.
     */
    public ResponseEntity getEvaluationsByStudentssubject(Integer id)
    {
        StudentssubjectsEntity studentssubject = studentsSubjectRepository.findById(id).orElse(null);
        if (studentssubject == null)
        {
            return ResponseEntity.unprocessableEntity().body("Students subject with id " + id + " does not exist.");
        }

        List<EvaluationsEntity> evaluations = evaluationRepository.findByStudentssubject(studentssubject);
        return ResponseEntity.ok().body(evaluations);
    }

    /**
     * Weighted average is the sum of grade times weight divided by the sum of weights. For grade 1
     * with weight 2 and grade 3 with weight 1, gradeSum is 1*2+3*1 = 5, weightSum is 3 and the
     * result is about 1.67. The result is sent inside a text sentence, not as a number.
     */
    public ResponseEntity getAverageByStudentssubject(Integer id)
    {
        double gradeSum = 0;
        int weightSum = 0;
        // Any non-OK answer from the lookup, such as the 422 for an unknown id, is returned
        // unchanged.
        ResponseEntity responseEvaluations = getEvaluationsByStudentssubject(id);
        if (responseEvaluations.getStatusCode() != HttpStatus.OK)
        {
            return responseEvaluations;
        }

        // The cast holds because an OK response from getEvaluationsByStudentssubject carries the
        // evaluation list as its body.
        List<EvaluationsEntity> evaluations = (List<EvaluationsEntity>) responseEvaluations.getBody();
        if (evaluations != null && !evaluations.isEmpty())
        {
            for (EvaluationsEntity e : evaluations)
            {
                gradeSum += e.getGrade() * e.getWeight();
                weightSum += e.getWeight();
            }
            // gradeSum is a double, so this is floating-point division even though weightSum is an
            // int.
            double result = gradeSum / weightSum;
            return ResponseEntity.ok().body("Average of this students subject is " + result);
        }
        // Reached when the link exists but has no evaluations; unlike the list lookup, this case
        // reports 422.
        return ResponseEntity.unprocessableEntity().body("This students subjects has no evaluations.");
    }

    /**
     * Checks run in order and stop at the first failure: validatePost checks the fields, then the
     * nested studentssubject must be present, then it must pass validateExist. Only after that is
     * the evaluation saved, and the saved entity is returned.
     */
    public ResponseEntity createEvaluation(EvaluationsEntity evaluation)
    {
        ResponseEntity response = EvaluationsEntityValidator.validatePost(evaluation);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        StudentssubjectsEntity studentssubject = evaluation.getStudentssubject();
        if (studentssubject == null)
        {
            return ResponseEntity.unprocessableEntity().body("\"studentssubject\" object missing");
        }

        response = StudentsSubjectsEntityValidator.validateExist(studentssubject, studentsSubjectRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }
        evaluation.setStudentssubject(studentssubject);

        return ResponseEntity.ok().body(evaluationRepository.save(evaluation));
    }

    /**
     * The stored evaluation e is loaded and passed to validatePut together with the request. The
     * students-subject link is replaced only when the request supplies one. The stored entity e,
     * not the request object, is what gets saved.
     */
    public ResponseEntity updateEvaluation(Integer id, EvaluationsEntity evaluation) {
        EvaluationsEntity e = evaluationRepository.findById(id).orElse(null);
        if (e == null) {
            return ResponseEntity.unprocessableEntity().body("Evaluation with id " + id + " does not exist.");
        }

        EvaluationsEntityValidator.validatePut(e, evaluation);

        // A null studentssubject in the request keeps the current link. A supplied one must exist
        // before it is set on e.
        if (evaluation.getStudentssubject() != null)
        {
            StudentssubjectsEntity studentssubject = evaluation.getStudentssubject();
            ResponseEntity response = StudentsSubjectsEntityValidator.validateExist(studentssubject, studentsSubjectRepository);
            if (response.getStatusCode() != HttpStatus.OK) {
                return response;
            }
            e.setStudentssubject(studentssubject);
        }

        return ResponseEntity.ok().body(evaluationRepository.save(e));
    }

    /**
     * The lookup comes first, so an unknown id gives 422 rather than a repository error.
     */
    public ResponseEntity deleteEvaluation(Integer id)
    {
        EvaluationsEntity evaluation = evaluationRepository.findById(id).orElse(null);
        if (evaluation == null)
        {
            return ResponseEntity.unprocessableEntity().body("Evaluation with id " + id + " does not exist.");
        }
        evaluationRepository.delete(evaluation);
        // The message uses the id read from the entity loaded before deletion.
        return ResponseEntity.ok().body("Evaluation with id " + evaluation.getIdEvaluations() + " deleted.");
    }
}
