/*
 * Serves room records under /rooms. It offers lookups by id, name, exact capacity, a capacity
 * range, building id or name and class id or name, plus create, update and delete. Each handler
 * binds its path variables or body and returns the result of the matching RoomsService call
 * unchanged. Every filter has its own fixed path prefix, so numeric and text lookups do not
 * collide. Conversion and body-parsing failures become 400 responses through the inherited
 * Controller handlers.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.service.RoomsService;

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
@RequestMapping("/rooms")
public class RoomController extends Controller{
    @Autowired
    private RoomsService roomsService;

    @GetMapping
    public List<RoomsEntity> getAllRooms() {
        return roomsService.getAllRooms();
    }

    /**
     * Only /rooms/id/{id} takes a room id; the other numeric lookups use capacity or related ids.
     */
    @GetMapping("/id/{id}")
    public ResponseEntity getRoomById(
            @PathVariable("id") Integer id) {
        return roomsService.getRoomById(id);
    }

    @GetMapping("/name/{name}")
    public ResponseEntity getRoomByName(
            @PathVariable("name") String name) {
        return roomsService.getRoomByName(name);
    }

    /**
     * Matches an exact capacity. A path of /rooms/capacity/between, with no bounds, would land
     * here with "between" as the capacity and fail Integer conversion with a 400.
     */
    @GetMapping("/capacity/{capacity}")
    public ResponseEntity getRoomByCapacity(
            @PathVariable("capacity") Integer capacity) {
        return roomsService.getRoomByCapacity(capacity);
    }

    /**
     * The first segment binds to min and the second to max, as in /rooms/capacity/between/20/40,
     * which passes 20 and 40. The controller does not reorder or check the bounds; it leaves that
     * to the service.
     */
    @GetMapping("/capacity/between/{minCapacity}/{maxCapacity}")
    public ResponseEntity getRoomByCapacityBetween(
            @PathVariable("minCapacity") Integer min,
            @PathVariable("maxCapacity") Integer max) {
        return roomsService.getRoomByCapacityBetween(min, max);
    }

    /**
     * The id is a building id. The service returns the rooms found for that building.
     */
    @GetMapping("/building/id/{id}")
    public ResponseEntity getRoomByBuildingId(
            @PathVariable("id") Integer id) {
        return roomsService.getRoomByBuildingId(id);
    }

    @GetMapping("/building/name/{name}")
    public ResponseEntity getRoomByBuildingName(
            @PathVariable("name") String name) {
        return roomsService.getRoomByBuildingName(name);
    }

    /**
     * Looks rooms up through a class id, so the result may hold more than one room, as the plural
     * method name suggests.
     */
    @GetMapping("/class/id/{id}")
    public ResponseEntity getRoomsByClassesId(
            @PathVariable("id") Integer id) {
        return roomsService.getRoomsByClassesId(id);
    }

    /**
     * Name-based form of the class lookup; the raw path text goes to the service unchanged.
     */
    @GetMapping("/class/name/{name}")
    public ResponseEntity getRoomsByClassesName(@PathVariable("name") String name) {
        return roomsService.getRoomsByClassesName(name);
    }

    @PostMapping
    public ResponseEntity createRoom(
            @Validated @RequestBody RoomsEntity room) {
        return roomsService.createRoom(room);
    }

    /**
     * The id is read from the path and the new data from the validated body.
     */
    @PutMapping("/id/{id}")
    public ResponseEntity updateRoom(
            @PathVariable("id") Integer id,
            @Validated @RequestBody RoomsEntity room) {
        return roomsService.updateRoom(id, room);
    }

    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteRoom(
            @PathVariable("id") Integer id) {
        return roomsService.deleteRoom(id);
    }
}
