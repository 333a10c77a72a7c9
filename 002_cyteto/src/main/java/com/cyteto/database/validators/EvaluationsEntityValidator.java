/*
 * Checks evaluation input. validatePost needs a test name plus a grade and weight above zero.
 * validatePut copies only the fields given as non-null or positive onto the stored evaluation, so
 * a zero in the update means "leave unchanged".
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.EvaluationsEntity;

import org.springframework.http.ResponseEntity;

public class EvaluationsEntityValidator {
	
	public static ResponseEntity validatePost(EvaluationsEntity evaluation) {
		if (evaluation.getTestName() == null)
			return ResponseEntity.badRequest().body("\"testName\" is empty");

		// A grade of 0 counts as missing, so a grade must be at least 1 to pass.
		if (evaluation.getGrade() <= 0) 
			return ResponseEntity.badRequest().body("\"grade\" is empty or lower than zero");
				
		if (evaluation.getWeight() <= 0) 
			return ResponseEntity.badRequest().body("\"weight\" is empty or lower than zero");
			
		return ResponseEntity.ok().build();
	}
	
	public static ResponseEntity validatePut(EvaluationsEntity old, EvaluationsEntity updated) {

		if (updated.getTestName() != null) {
			old.setTestName(updated.getTestName());
		}

		// Unlike validatePost, non-positive values are skipped here without an error response.
		if (updated.getGrade() > 0) {
			old.setGrade(updated.getGrade());
		}

		if (updated.getWeight() > 0) {
			old.setWeight(updated.getWeight());
		}

		return ResponseEntity.ok().build();
	}


}
