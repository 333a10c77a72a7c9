/*
 * Serves building records under /buildings. Every handler forwards its path variables or JSON body
 * to BuildingsService and returns that service's result unchanged. The list endpoint returns
 * entities directly, while lookups by id, name or room and every write return a ResponseEntity
 * built by the service. Malformed ids or bodies are answered with a 400 by the handlers in
 * Controller.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.BuildingsEntity;
import com.cyteto.service.BuildingsService;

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
@RequestMapping("/buildings")
public class BuildingController extends Controller{
    @Autowired
    private BuildingsService buildingsService;

    @GetMapping
    public List<BuildingsEntity> getAllBuildings() {
        return buildingsService.getAllBuildings();
    }

    /**
     * The /id/ and /name/ prefixes keep the numeric and text lookups on separate routes. Without
     * them, /buildings/5 and /buildings/Main would compete for one pattern.
     */
    @GetMapping("/id/{id}")
    public ResponseEntity getBuildingById(
            @PathVariable("id") Integer id) {
        return buildingsService.getBuildingById(id);
    }

    @GetMapping("/name/{name}")
    public ResponseEntity getBuildingByName(
            @PathVariable("name") String name) {
        return buildingsService.getBuildingByName(name);
    }

    /**
     * The id here is a room id, not a building id. The service finds the building that holds that
     * room.
     */
    @GetMapping("/room/id/{id}")
    public ResponseEntity getBuildingByRoomId(
            @PathVariable("id") Integer id) {
        return buildingsService.getBuildingByRoomId(id);
    }

    @PostMapping
    public ResponseEntity createBuilding(
            @Validated @RequestBody BuildingsEntity building) {
        return buildingsService.createBuilding(building);
    }

    @PutMapping("/id/{id}")
    public ResponseEntity updateBuilding(
            @PathVariable("id") Integer id,
            @Validated @RequestBody BuildingsEntity building) {
        return buildingsService.updateBuilding(id, building);
    }

    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteBuilding(
            @PathVariable("id") Integer id) {
        return buildingsService.deleteBuilding(id);
    }
}
