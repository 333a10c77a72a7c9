/*
 * Validates rooms for lookup, creation and update, and answers with a ResponseEntity.
 * validateExist finds the room by a positive id, or else by name, and then copies every stored
 * field into the passed object, including building, class and schedule links. validatePost needs a
 * name and a capacity above zero. validatePut merges the given fields into the loaded room.
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.repositories.RoomRepository;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class RoomsEntityValidator {


	public static ResponseEntity validateExist(RoomsEntity room, RoomRepository roomRepository) {
		RoomsEntity r;
		if (room.getIdRooms() > 0) {
			r = roomRepository.findById(room.getIdRooms()).orElse(null);
			if (r == null) {
				return ResponseEntity.unprocessableEntity().body("Room with id " + room.getIdRooms() + " does not exist.");
			}
		} else {
			if (room.getRoomName() == null) return ResponseEntity.badRequest().body("\"idRooms\" and \"roomName\" are empty");
			List<RoomsEntity> rooms = roomRepository.findByRoomName(room.getRoomName());
			if (rooms.size() == 0) {
				return ResponseEntity.unprocessableEntity().body("Room with name " + room.getRoomName() + " does not exist.");
			}
			// The first match is used when more than one room has this name.
			r = rooms.get(0);
		}

		// The caller's object takes on the stored record, so later code can use its building and
		// schedule links without another lookup.
		room.setIdRooms(r.getIdRooms());
		room.setRoomName(r.getRoomName());
		room.setCapacity(r.getCapacity());
		room.setBuilding(r.getBuilding());
		room.setClassesEntity(r.getClassesEntity());
		room.setScheduleactions(r.getScheduleactions());
		room.setScheduleactionDates(r.getScheduleactionDates());


		return ResponseEntity.ok().build();
	}

	
	public static ResponseEntity validatePost(RoomsEntity room) {
		if (room.getRoomName() == null)
			return ResponseEntity.badRequest().body("\"roomName\" is empty");

		if (room.getCapacity() <= 0) 
			return ResponseEntity.badRequest().body("\"capacity\" is 0 or lower than 0");
			
		return ResponseEntity.ok().build();
	}
	
	/**
	 * The name is copied before the capacity is checked, so an update rejected for negative
	 * capacity has still changed the old room's name.
	 */
	public static ResponseEntity validatePut(RoomsEntity old, RoomsEntity updated) {

		if (updated.getRoomName() != null) {
			old.setRoomName(updated.getRoomName());
		}

		// A capacity of 0 keeps the old value, and only a negative capacity gives a 400. For
		// example, capacity -5 is rejected, while 0 leaves the stored capacity as it was.
		if (updated.getCapacity() > 0) {
			old.setCapacity(updated.getCapacity());
		} else if (updated.getCapacity() < 0) {
			return ResponseEntity.badRequest().body("\"capacity\" lower than 0");
		}
		
		return ResponseEntity.ok().build();
	}


}
