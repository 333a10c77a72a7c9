package com.cyteto.database.validators;

import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.repositories.ClassRepository;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class ClassesEntityValidator {


	
	/**
	 * Checks if given classesEntity exists in database by checking id or name
	 * 
	 * @param classesEntity classesEntity to validate
	 * @param classRepository repository used to check if exists
	 * @return OK response if entity exists (and fills classesEntity with the stored values), otherwise an error response
	 */

	public static ResponseEntity validateExist(ClassesEntity classesEntity, ClassRepository classRepository) {
		ClassesEntity c;
		// if id is > 0 checks using id
		if (classesEntity.getIdClasses() > 0) {
			c = classRepository.findById(classesEntity.getIdClasses()).orElse(null);
			if (c == null) {
				return ResponseEntity.unprocessableEntity().body("Class with id " + classesEntity.getIdClasses() + " does not exist.");
			}
		// otherwise checks using class name
		} else {
			if (classesEntity.getClassName() == null) return ResponseEntity.badRequest().body("\"idClasses\" and \"className\" are empty");
			List<ClassesEntity> classes = classRepository.findByClassName(classesEntity.getClassName());
			if (classes.size() == 0) {
				return ResponseEntity.unprocessableEntity().body("Class with name " + classesEntity.getClassName() + " does not exist.");
			}
			// When several classes share the name, the first match is taken.
			c = classes.get(0);
		}
		// copies values from the stored entity to the original object
		classesEntity.setIdClasses(c.getIdClasses());
		classesEntity.setClassName(c.getClassName());
		// Relations are copied too, so callers can read the room, teacher, students and subjects
		// from the passed object.
		classesEntity.setRoom(c.getRoom());
		classesEntity.setTeacher(c.getTeacher());
		classesEntity.setStudents(c.getStudents());
		classesEntity.setSubjects(c.getSubjects());
		
		return ResponseEntity.ok().build();
	}
	
	/**
	 * Only the class name is required on create, and no other field is checked here.
	 */
	public static ResponseEntity validatePost(ClassesEntity classesEntity) {
		if (classesEntity.getClassName() == null)
			return ResponseEntity.badRequest().body("\"className\" is empty");
		return ResponseEntity.ok().build();
	}

	/**
	 * Only the name can change here. A null name keeps the old value, and other fields of updated
	 * are ignored.
	 */
	public static ResponseEntity validatePut(ClassesEntity old, ClassesEntity updated) {
		if (updated.getClassName() != null) {
			old.setClassName(updated.getClassName());
		}
		return ResponseEntity.ok().build();
	}
}
