/*
 * Serves schedule actions under /scheduleactions. It offers fetching all, lookup by id, lookup by
 * room or subject through either an id or a name, and create, update and delete. The full list
 * comes back as ScheduleactionDTO values that hold only ids, while create and update accept a full
 * ScheduleactionsEntity body. Each handler is a direct pass-through to ScheduleactionsService,
 * which builds every status and body. The inherited Controller handlers return a 400 for bad path
 * variables and unreadable JSON.
 */
package com.cyteto.controller;

import com.cyteto.DTO.ScheduleactionDTO;
import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.service.ScheduleactionsService;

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
@RequestMapping("/scheduleactions")
public class ScheduleactionsController extends Controller{
    /**
     * Injected by Spring; it has package-private access because no modifier is given.
     */
    @Autowired
    ScheduleactionsService scheduleactionsService;

    /**
     * Returns a plain list, so this endpoint always answers 200 when no exception is thrown,
     * including an empty list when there are no records.
     */
    @GetMapping
    public List<ScheduleactionDTO> getAllScheduleactions() {
        return scheduleactionsService.getAllScheduleactions();
    }

    @GetMapping("/id/{id}")
    public ResponseEntity getScheduleActionById(
            @PathVariable("id") Integer id) {
        return scheduleactionsService.getScheduleActionById(id);
    }

    /**
     * The id is a room id. Matching schedule actions are resolved by the service.
     */
    @GetMapping("/room/id/{id}")
    public ResponseEntity getScheduleactionByRoomId(
            @PathVariable("id") Integer id) {
        return scheduleactionsService.getScheduleactionByRoomId(id);
    }

    /**
     * The name is passed as raw path text, so a name containing a slash cannot be expressed in
     * this single segment.
     */
    @GetMapping("/room/name/{name}")
    public ResponseEntity getScheduleactionByRoomName(
            @PathVariable("name") String name) {
        return scheduleactionsService.getScheduleactionByRoomName(name);
    }

    /**
     * Lookup by subject id, in the same /relation/id/value layout as the room endpoints.
     */
    @GetMapping("/subject/id/{id}")
    public ResponseEntity getScheduleactionBySubjectId(
            @PathVariable("id") Integer id) {
        return scheduleactionsService.getScheduleactionBySubjectId(id);
    }

    @GetMapping("/subject/name/{name}")
    public ResponseEntity getScheduleactionBySubjectName(
            @PathVariable("name") String name) {
        return scheduleactionsService.getScheduleactionBySubjectName(name);
    }

    /**
     * The body must deserialize into ScheduleactionsEntity, not the DTO, so clients send the
     * entity's JSON shape.
     */
    @PostMapping
    public ResponseEntity createScheduleaction(
            @Validated @RequestBody ScheduleactionsEntity scheduleaction) {
        return scheduleactionsService.createScheduleaction(scheduleaction);
    }

    /**
     * Combines the path id and the validated body in one service call.
     */
    @PutMapping("/id/{id}")
    public ResponseEntity updateScheduleaction(
            @PathVariable("id") Integer id,
            @Validated @RequestBody ScheduleactionsEntity scheduleaction) {
        return scheduleactionsService.updateScheduleaction(id, scheduleaction);
    }

    /**
     * A PUT and a DELETE share /id/{id} and are told apart only by the HTTP method.
     */
    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteScheduleaction(
            @PathVariable("id") Integer id) {
        return scheduleactionsService.deleteScheduleaction(id);
    }
}
