/*
 * Checks building input for request handling and reports the result as a ResponseEntity: an empty
 * OK when it passes, or a 400 or 422 with a message. validateExist resolves a building by id or by
 * name and then overwrites the caller's object with the stored record. validatePut copies only
 * non-null fields onto the already loaded entity.
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.BuildingsEntity;
import com.cyteto.database.repositories.BuildingRepository;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class BuildingsEntityValidator {
	
	public static ResponseEntity validateExist(BuildingsEntity building, BuildingRepository buildingRepository) {
		BuildingsEntity b;
		// A positive id takes priority, and the name is looked up only when the id is zero or
		// negative.
		if (building.getIdBuildings() > 0) {
			b = buildingRepository.findById(building.getIdBuildings()).orElse(null);
			if (b == null) {
				return ResponseEntity.unprocessableEntity().body("Building with id " + building.getIdBuildings() + " does not exist.");
			}
		} else {
			if (building.getBuildingName() == null) 
				return ResponseEntity.badRequest().body("\"idBuildings\" and \"buildingName\" are empty");

			List<BuildingsEntity> buildings = buildingRepository.findByBuildingName(building.getBuildingName());
			if (buildings.size() == 0) {
				return ResponseEntity.unprocessableEntity().body("Building with name " + building.getBuildingName() + " does not exist.");
			}
			// When several buildings share the name, the first one the repository returns is used.
			b = buildings.get(0);
		}
		// The caller's object is changed in place, including its rooms, so after an OK it stands
		// for the stored building.
		building.setIdBuildings(b.getIdBuildings());
		building.setBuildingName(b.getBuildingName());
		building.setRooms(b.getRooms());
		
		
		return ResponseEntity.ok().build();
	}

	
	public static ResponseEntity validatePost(BuildingsEntity building) {
		if (building.getBuildingName() == null) 
			return ResponseEntity.badRequest().body("\"buildingName\" is empty");
		return ResponseEntity.ok().build();
	}

	public static ResponseEntity validatePut(BuildingsEntity old, BuildingsEntity updated) {
		if (updated.getBuildingName() != null) {
			old.setBuildingName(updated.getBuildingName());
		}
		return ResponseEntity.ok().build();
	}

}
