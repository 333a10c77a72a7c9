/*
 * Spring service for buildings that returns entities directly, with no DTO conversion. Unknown ids
 * and names give 422. Creation and update go through BuildingsEntityValidator, and any non-200
 * answer from the validator is returned without saving. A delete is refused with 409 while any
 * room still references the building.
 */
package com.cyteto.service;

import com.cyteto.database.entities.BuildingsEntity;
import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.repositories.BuildingRepository;
import com.cyteto.database.repositories.RoomRepository;
import com.cyteto.database.validators.BuildingsEntityValidator;
import com.cyteto.database.validators.RoomsEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class BuildingsService
{
    @Resource
    private final BuildingRepository buildingRepository;

    @Resource
    private final RoomRepository roomRepository;

    public BuildingsService(BuildingRepository buildingRepository, RoomRepository roomRepository)
    {
        this.buildingRepository = buildingRepository;
        this.roomRepository = roomRepository;
    }

    /**
     * Returns the entities unconverted; an empty table gives an empty list.
     */
    public List<BuildingsEntity> getAllBuildings()
    {
        return buildingRepository.findAll();
    }

    public ResponseEntity getBuildingById(Integer id)
    {
        BuildingsEntity building = buildingRepository.findById(id).orElse(null);
        if (building == null)
        {
            return ResponseEntity.unprocessableEntity().body("Building with id " + id + " does not exist.");
        }
        return ResponseEntity.ok().body(building);
    }

    public ResponseEntity getBuildingByName(String name)
    {
        // A name can match several buildings, so all matches are returned as a list; no match
        // gives 422.
        List<BuildingsEntity> buildings = buildingRepository.findByBuildingName(name);
        if (buildings.isEmpty())
        {
            return ResponseEntity.unprocessableEntity().body("Building with name " + name + " does not exist.");
        }
        return ResponseEntity.ok().body(buildings);
    }

    public ResponseEntity getBuildingByRoomId(Integer id)
    {
        // Probe room carrying only the id, checked by RoomsEntityValidator; a non-200 answer is
        // returned as is.
        RoomsEntity room = new RoomsEntity();
        room.setIdRooms(id);
        ResponseEntity response = RoomsEntityValidator.validateExist(room, roomRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        return ResponseEntity.ok().body(room.getBuilding());
    }

    public ResponseEntity createBuilding(BuildingsEntity building)
    {
        // validatePost gates the save, and its failure answer reaches the caller with nothing
        // stored.
        ResponseEntity response = BuildingsEntityValidator.validatePost(building);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        return ResponseEntity.ok().body(buildingRepository.save(building));
    }

    public ResponseEntity updateBuilding(Integer id, BuildingsEntity building)
    {
        BuildingsEntity b = buildingRepository.findById(id).orElse(null);
        if (b == null)
        {
            return ResponseEntity.unprocessableEntity().body("Building with id " + id + " does not exist.");
        }

        // save writes b, the stored entity, not the request body, so values from the request reach
        // the database only through what validatePut sets on b.
        ResponseEntity response = BuildingsEntityValidator.validatePut(b, building);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        return ResponseEntity.ok().body(buildingRepository.save(b));
    }

    public ResponseEntity deleteBuilding(Integer id)
    {
        BuildingsEntity building = buildingRepository.findById(id).orElse(null);
        if (building == null)
        {
            return ResponseEntity.unprocessableEntity().body("Building with id " + id + " does not exist.");
        }

        // Rooms reference their building, so the delete is refused with 409 while findByBuilding
        // returns any room. ErrorPathsTest expects this 409 for a fixture building that has a
        // room.
        if (!roomRepository.findByBuilding(building).isEmpty())
        {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("There are some rooms in this building!");
        }

        buildingRepository.delete(building);
        // The name is read from the in-memory entity, which still holds it after the repository
        // delete.
        return ResponseEntity.ok().body("Building " + building.getBuildingName() + " deleted");
    }
}
