/*
 * Spring service for rooms: queries by id, name, capacity, building and class, plus create, update
 * and delete. An unknown room or a query with no matches answers 422 Unprocessable Entity. When a
 * building or class check fails, the validator's response is passed through. Building and class
 * lookups build a bare probe entity holding only an id or a name and hand it, with its repository,
 * to the matching validator's validateExist. Deletion asks ClassRepository first, so a room still
 * used as a classroom is refused with 409 Conflict.
 */
package com.cyteto.service;

import com.cyteto.database.entities.BuildingsEntity;
import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.repositories.BuildingRepository;
import com.cyteto.database.repositories.ClassRepository;
import com.cyteto.database.repositories.RoomRepository;
import com.cyteto.database.validators.BuildingsEntityValidator;
import com.cyteto.database.validators.ClassesEntityValidator;
import com.cyteto.database.validators.RoomsEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class RoomsService
{
    @Resource
    private final RoomRepository roomRepository;

    @Resource
    private final BuildingRepository buildingRepository;

    @Resource
    private final ClassRepository classRepository;

    /**
     * The three repositories are the service's only state and are set once here.
     */
    public RoomsService(RoomRepository roomRepository, BuildingRepository buildingRepository, ClassRepository classRepository)
    {
        this.roomRepository = roomRepository;
        this.buildingRepository = buildingRepository;
        this.classRepository= classRepository;
    }

    public List<RoomsEntity> getAllRooms()
    {
        return roomRepository.findAll();
    }

    public ResponseEntity getRoomById(Integer id)
    {
        RoomsEntity room = roomRepository.findById(id).orElse(null);
        if (room == null)
        {
            return ResponseEntity.unprocessableEntity().body("Room with id " + id + " does not exist.");
        }
        return ResponseEntity.ok().body(room);
    }

    /**
     * Room names are looked up as a list, so several rooms may share a name. An empty list becomes
     * 422 instead of an empty 200 response.
     */
    public ResponseEntity getRoomByName(String name)
    {
        List<RoomsEntity> rooms = roomRepository.findByRoomName(name);
        if (rooms.size() == 0)
        {
            return ResponseEntity.unprocessableEntity().body("Room with name " + name + " does not exist.");
        }
        return ResponseEntity.ok().body(rooms);
    }

    public ResponseEntity getRoomByCapacity(Integer capacity)
    {
        List<RoomsEntity> rooms = roomRepository.findByCapacity(capacity);
        if (rooms.size() == 0)
        {
            return ResponseEntity.unprocessableEntity().body("Room with capacity " + capacity + " does not exist.");
        }
        return ResponseEntity.ok().body(rooms);
    }

    /**
     * min and max go straight to the derived findByCapacityBetween query, which in Spring Data
     * includes both ends. So min 20 and max 30 matches rooms of capacity 20 and 30.
     */
    public ResponseEntity getRoomByCapacityBetween(Integer min, Integer max)
    {
        List<RoomsEntity> rooms = roomRepository.findByCapacityBetween(min, max);
        if (rooms.size() == 0)
        {
            return ResponseEntity.unprocessableEntity().body("Room with capacity between " + min + " and " + max + " does not exist.");
        }
        return ResponseEntity.ok().body(rooms);
    }

    /**
     * Only the id is set on the probe building. It must pass validateExist and is then used as the
     * argument to findByBuilding. A building with no rooms answers 200 with a text message, so the
     * body is either a list or a string.
     */
    public ResponseEntity getRoomByBuildingId(Integer id)
    {
        BuildingsEntity building = new BuildingsEntity();
        building.setIdBuildings(id);
        ResponseEntity response = BuildingsEntityValidator.validateExist(building, buildingRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        List<RoomsEntity> rooms = roomRepository.findByBuilding(building);
        if (rooms.isEmpty())
        {
            return ResponseEntity.ok().body("Building with id " + id + " has no rooms");
        }
        return ResponseEntity.ok().body(rooms);
    }

    /**
     * Same flow as the id variant, but the probe building carries only its name.
     */
    public ResponseEntity getRoomByBuildingName(String name)
    {
        BuildingsEntity building = new BuildingsEntity();
        building.setBuildingName(name);
        ResponseEntity response = BuildingsEntityValidator.validateExist(building, buildingRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        List<RoomsEntity> rooms = roomRepository.findByBuilding(building);
        if (rooms.isEmpty())
        {
            return ResponseEntity.ok().body("Building with name " + name + " has no rooms");
        }
        return ResponseEntity.ok().body(rooms);
    }

    /**
     * Only the id is set on the probe class. After validateExist accepts it, the room is read from
     * that same probe object and returned as the body.
     */
    public ResponseEntity getRoomsByClassesId(Integer id)
    {
        ClassesEntity classesEntity = new ClassesEntity();
        classesEntity.setIdClasses(id);
        ResponseEntity response = ClassesEntityValidator.validateExist(classesEntity, classRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        RoomsEntity room = classesEntity.getRoom();
        return ResponseEntity.ok().body(room);
    }

    /**
     * Name-based twin of getRoomsByClassesId, with the probe class carrying only the class name.
     */
    public ResponseEntity getRoomsByClassesName(String name)
    {
        ClassesEntity classesEntity = new ClassesEntity();
        classesEntity.setClassName(name);
        ResponseEntity response = ClassesEntityValidator.validateExist(classesEntity, classRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        RoomsEntity room = classesEntity.getRoom();
        return ResponseEntity.ok().body(room);
    }

    /**
     * Checks run in order and stop at the first failure: validatePost checks the room's own
     * fields, then the nested building must be present (422 if absent), then it must pass
     * validateExist. Only then is the room saved, and the saved entity is returned.
     */
    public ResponseEntity createRoom(@Validated @RequestBody RoomsEntity room)
    {
        ResponseEntity response = RoomsEntityValidator.validatePost(room);
        if(response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        BuildingsEntity building = room.getBuilding();
        if (building == null)
        {
            return ResponseEntity.unprocessableEntity().body("\"building\" object missing");
        }

        response = BuildingsEntityValidator.validateExist(building, buildingRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }
        room.setBuilding(building);

        return ResponseEntity.ok().body(roomRepository.save(room));
    }

    /**
     * Works on the stored room r. validatePut receives the stored room and the request, and a
     * non-OK answer stops the update before anything is saved.
     */
    public ResponseEntity updateRoom(Integer id, RoomsEntity room)
    {
        RoomsEntity r = roomRepository.findById(id).orElse(null);
        if (r == null)
        {
            return ResponseEntity.unprocessableEntity().body("Room with id " + id + " does not exist.");
        }

        ResponseEntity response = RoomsEntityValidator.validatePut(r, room);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        // A null building in the request keeps the current one. A supplied building must pass
        // validateExist before it replaces r's building.
        if (room.getBuilding() != null)
        {
            BuildingsEntity building = room.getBuilding();
            ResponseEntity responseBuilding = BuildingsEntityValidator.validateExist(building, buildingRepository);
            if (responseBuilding.getStatusCode() != HttpStatus.OK)
            {
                return responseBuilding;
            }
            r.setBuilding(building);
        }

        RoomsEntity updated = roomRepository.save(r);
        return ResponseEntity.ok().body(updated);
    }

    public ResponseEntity deleteRoom(Integer id)
    {
        RoomsEntity room = roomRepository.findById(id).orElse(null);
        if (room == null)
        {
            return ResponseEntity.unprocessableEntity().body("Room with id " + id + " does not exist.");
        }

        // A non-null result from findByRoom means some class uses this room, so deletion is
        // refused with 409 Conflict.
        if (classRepository.findByRoom(room) != null)
        {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This room is classroom of some class!");
        }

        roomRepository.delete(room);
        // The message names the room from the entity loaded before deletion.
        return ResponseEntity.ok().body("Room " + room.getRoomName() + " deleted");
    }
}
