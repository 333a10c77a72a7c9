/*
 * Spring service for schedule actions, each tying a room, subject, school day and school hour
 * together as one regular slot. Read methods turn entities into ScheduleactionDTO objects through
 * ScheduleactionsEntityValidator's convert methods; create and update return the saved entity.
 * Create and update check that the referenced entities exist and then enforce two rules, both
 * reported as 409 Conflict. First, no other action may occupy the same room on the same day and
 * hour. Second, the room's capacity must be at least the number of students of the subject.
 * Deletion is refused with 409 while schedule-action dates from ScheduleactiondateRepository still
 * point at the action.
 */
package com.cyteto.service;

import com.cyteto.DTO.ScheduleactionDTO;
import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.database.entities.SchoolhoursEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.repositories.RoomRepository;
import com.cyteto.database.repositories.ScheduleactiondateRepository;
import com.cyteto.database.repositories.ScheduleactionsRepository;
import com.cyteto.database.repositories.SchooldayRepository;
import com.cyteto.database.repositories.SchoolhourRepository;
import com.cyteto.database.repositories.StudentRepository;
import com.cyteto.database.repositories.SubjectRepository;
import com.cyteto.database.validators.RoomsEntityValidator;
import com.cyteto.database.validators.ScheduleactionsEntityValidator;
import com.cyteto.database.validators.SchooldayEntityValidator;
import com.cyteto.database.validators.SchoolhourEntityValidator;
import com.cyteto.database.validators.SubjectsEntityValidator;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class ScheduleactionsService
{
    @Resource
    private final ScheduleactionsRepository scheduleactionsRepository;

    @Resource
    private final RoomRepository roomRepository;

    @Resource
    private final SubjectRepository subjectRepository;

    @Resource
    private final SchooldayRepository schooldayRepository;

    @Resource
    private final SchoolhourRepository schoolhourRepository;

    /**
     * Used only for the capacity rule, to count the students of a subject through findBySubjects.
     */
    @Resource
    private final StudentRepository studentRepository;

    /**
     * Used only by deleteScheduleaction, to find dates that still refer to an action.
     */
    @Resource
    private final ScheduleactiondateRepository scheduleactiondateRepository;

    /**
     * All seven repositories arrive through this constructor and are the service's only state.
     */
    public ScheduleactionsService(ScheduleactionsRepository scheduleactionsRepository, RoomRepository roomRepository,
                                  SubjectRepository subjectRepository, SchooldayRepository schooldayRepository,
                                  SchoolhourRepository schoolhourRepository, StudentRepository studentRepository,
                                  ScheduleactiondateRepository scheduleactiondateRepository)
    {
        this.scheduleactionsRepository = scheduleactionsRepository;
        this.roomRepository = roomRepository;
        this.subjectRepository = subjectRepository;
        this.schooldayRepository = schooldayRepository;
        this.schoolhourRepository = schoolhourRepository;
        this.studentRepository = studentRepository;
        this.scheduleactiondateRepository = scheduleactiondateRepository;
    }

    /**
     * Entities are converted to DTOs before the read methods return them, so these methods never
     * hand out ScheduleactionsEntity objects.
     */
    public List<ScheduleactionDTO> getAllScheduleactions()
    {
        return ScheduleactionsEntityValidator.convertListToTransfer(scheduleactionsRepository.findAll());
    }

    public ResponseEntity getScheduleActionById(Integer id)
    {
        ScheduleactionsEntity scheduleaction = scheduleactionsRepository.findById(id).orElse(null);
        if (scheduleaction == null)
        {
            return ResponseEntity.unprocessableEntity().body("Schedule action with id " + id + " does not exist.");
        }
        return ResponseEntity.ok().body(ScheduleactionsEntityValidator.convertToTransfer(scheduleaction));
    }

    /**
     * The probe room carries only the id and must pass validateExist before findByRoom uses it. A
     * room that exists but has no actions still answers 422, so only the body text separates that
     * case from an unknown room.
     */
    public ResponseEntity getScheduleactionByRoomId(Integer id)
    {
        RoomsEntity room = new RoomsEntity();
        room.setIdRooms(id);
        ResponseEntity response = RoomsEntityValidator.validateExist(room, roomRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        List<ScheduleactionsEntity> scheduleactions = scheduleactionsRepository.findByRoom(room);
        if (scheduleactions.size() == 0)
        {
            return ResponseEntity.unprocessableEntity().body("In room with id " + id + " are no regular schedule actions.");
        }
        return ResponseEntity.ok().body(ScheduleactionsEntityValidator.convertListToTransfer(scheduleactions));
    }

    /**
     * Name-based variant of the room lookup; the probe room carries only the room name.
     */
    public ResponseEntity getScheduleactionByRoomName(String name)
    {
        RoomsEntity room = new RoomsEntity();
        room.setRoomName(name);
        ResponseEntity response = RoomsEntityValidator.validateExist(room, roomRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        List<ScheduleactionsEntity> scheduleactions = scheduleactionsRepository.findByRoom(room);
        if (scheduleactions.size() == 0)
        {
            return ResponseEntity.unprocessableEntity().body("In room " + name + " are no regular schedule actions.");
        }
        return ResponseEntity.ok().body(ScheduleactionsEntityValidator.convertListToTransfer(scheduleactions));
    }

    /**
     * Same flow as the room lookups, with a probe subject carrying only its id and findBySubject
     * as the query.
     */
    public ResponseEntity getScheduleactionBySubjectId(Integer id)
    {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setIdSubjects(id);
        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        List<ScheduleactionsEntity> scheduleactions = scheduleactionsRepository.findBySubject(subject);
        if (scheduleactions.size() == 0)
        {
            return ResponseEntity.unprocessableEntity().body("Subject with id " + id + " has no regular schedule actions.");
        }
        return ResponseEntity.ok().body(ScheduleactionsEntityValidator.convertListToTransfer(scheduleactions));
    }

    /**
     * Name-based variant of the subject lookup; the probe subject carries only the subject name.
     */
    public ResponseEntity getScheduleactionBySubjectName(String name)
    {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setSubjectName(name);
        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        List<ScheduleactionsEntity> scheduleactions = scheduleactionsRepository.findBySubject(subject);
        if (scheduleactions.size() == 0)
        {
            return ResponseEntity.unprocessableEntity().body("Subject " + name + " has no regular schedule actions.");
        }
        return ResponseEntity.ok().body(ScheduleactionsEntityValidator.convertListToTransfer(scheduleactions));
    }

    /**
     * Checks run in a fixed order, and the first failure is returned. A missing nested object
     * gives 400 Bad Request. Then each of the four references must pass validateExist. Last come
     * the slot and capacity rules, which give 409.
     */
    public ResponseEntity createScheduleaction(ScheduleactionsEntity scheduleaction)
    {
        RoomsEntity room = scheduleaction.getRoom();
        SubjectsEntity subject = scheduleaction.getSubject();
        SchooldaysEntity schoolday = scheduleaction.getSchoolday();
        SchoolhoursEntity schoolhour = scheduleaction.getSchoolhour();
        // Every existence check runs before any result is inspected. The loop then returns the
        // first non-OK result in the order room, subject, day, hour.
        List<ResponseEntity> responses = new LinkedList<>();

        if (room == null)
        {   return ResponseEntity.badRequest().body("\"room\" object missing");}
        if (subject == null)
        {   return ResponseEntity.badRequest().body("\"subject\" object missing");}
        if (schoolday == null)
        {   return ResponseEntity.badRequest().body("\"schoolday\" object missing");}
        if (schoolhour == null)
        {   return ResponseEntity.badRequest().body("\"schoolhour\" object missing");}

        responses.add(RoomsEntityValidator.validateExist(room, roomRepository));
        responses.add(SubjectsEntityValidator.validateExist(subject, subjectRepository));
        responses.add(SchooldayEntityValidator.validateExist(schoolday, schooldayRepository));
        responses.add(SchoolhourEntityValidator.validateExist(schoolhour, schoolhourRepository));

        for (ResponseEntity r : responses)
        {
            if (r.getStatusCode() != HttpStatus.OK)
            {
                return r;
            }
        }

        // A slot is the triple of day, hour and room. Any existing action in it blocks creation,
        // because a new action has no id that could be excluded.
        if (!scheduleactionsRepository.findBySchooldayAndSchoolhourAndRoom(schoolday, schoolhour, room).isEmpty())
        {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("In room " + scheduleaction.getRoom().getRoomName() + " on day " + scheduleaction.getSchoolday().getSchooldayName() + " in " + scheduleaction.getSchoolhour().getSchoolhourName() + " is already another schedule action");
        }

        // Capacity is read from the room object held by the request entity, and students are
        // counted with findBySubjects. For example, capacity 25 with 30 students gives 409, while
        // capacity 30 with 30 students passes.
        if (scheduleaction.getRoom().getCapacity() < studentRepository.findBySubjects(subject).size())
        {
            // The student count is queried a second time to build the message.
            return ResponseEntity.status(HttpStatus.CONFLICT).body("Capacity of room " + scheduleaction.getRoom().getRoomName() + " is " + scheduleaction.getRoom().getCapacity() + ", but number of students of subject " + scheduleaction.getSubject().getSubjectName() + " is " + studentRepository.findBySubjects(subject).size() + "!");
        }

        return ResponseEntity.ok().body(scheduleactionsRepository.save(scheduleaction));
    }

    /**
     * Partial update: null references in the request keep the stored values of s, and non-null
     * ones must exist before they are copied onto s. The slot and capacity rules then run on the
     * merged state. So a request that changes only the subject can still fail if the current room
     * is too small for that subject's students.
     */
    public ResponseEntity updateScheduleaction(Integer id, ScheduleactionsEntity scheduleaction)
    {
        RoomsEntity room = scheduleaction.getRoom();
        SubjectsEntity subject = scheduleaction.getSubject();
        SchooldaysEntity schoolday = scheduleaction.getSchoolday();
        SchoolhoursEntity schoolhour = scheduleaction.getSchoolhour();
        List<ResponseEntity> responses = new LinkedList<>();

        // The stored action is looked up before any reference is validated, so an unknown id is
        // reported ahead of any reference error.
        ScheduleactionsEntity s = scheduleactionsRepository.findById(id).orElse(null);
        if (s == null)
        {
            return ResponseEntity.unprocessableEntity().body("Schedule action with id " + id + " does not exist.");
        }

        if (room != null)
        {   responses.add(RoomsEntityValidator.validateExist(room, roomRepository));}
        if (subject != null)
        {   responses.add(SubjectsEntityValidator.validateExist(subject, subjectRepository));}
        if (schoolday != null)
        {   responses.add(SchooldayEntityValidator.validateExist(schoolday, schooldayRepository));}
        if (schoolhour != null)
        {   responses.add(SchoolhourEntityValidator.validateExist(schoolhour, schoolhourRepository));}

        // A request that names no references leaves the list empty, so no existence check runs.
        if (!responses.isEmpty())
        {
            for (ResponseEntity r : responses)
            {
                if (r.getStatusCode() != HttpStatus.OK)
                {
                    return r;
                }
            }
        }

        // Values are copied only after every supplied reference has passed its check, so a failed
        // check leaves s as it was loaded.
        if (room != null)
        {   s.setRoom(room);}
        if (subject != null)
        {   s.setSubject(subject);}
        if (schoolday != null)
        {   s.setSchoolday(schoolday);}
        if (schoolhour != null)
        {   s.setSchoolhour(schoolhour);}

        // The clash check uses the slot after the merge, built from s's day, hour and room, and
        // compares each match's id with the path id.
        if (scheduleactionsRepository.findBySchooldayAndSchoolhourAndRoom(s.getSchoolday(), s.getSchoolhour(), s.getRoom()).stream().anyMatch(o -> o.getIdScheduleactions() != id))
        {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("In room " + s.getRoom().getRoomName() + " on day " + s.getSchoolday().getSchooldayName() + " in " + s.getSchoolhour().getSchoolhourName() + " is already another schedule action");
        }

        // Capacity is checked against s's current room and subject. For example, a room of
        // capacity 20 and a subject with 21 students gives 409 even when the request changed
        // neither.
        if (s.getRoom().getCapacity() < studentRepository.findBySubjects(s.getSubject()).size())
        {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("Capacity of room " + s.getRoom().getRoomName() + " is " + s.getRoom().getCapacity() + ", but number of students of subject " + s.getSubject().getSubjectName() + " is " + studentRepository.findBySubjects(s.getSubject()).size() + "!");
        }

        ScheduleactionsEntity updated = scheduleactionsRepository.save(s);
        return ResponseEntity.ok().body(updated);
    }

    /**
     * The action is looked up first. It is then refused with 409 while any schedule-action date
     * references it, so those dates must be removed before the action can be deleted.
     */
    public ResponseEntity deleteScheduleaction(Integer id)
    {
        ScheduleactionsEntity scheduleaction = scheduleactionsRepository.findById(id).orElse(null);
        if (scheduleaction == null)
        {
            return ResponseEntity.unprocessableEntity().body("Schedule action with id " + id + " does not exist.");
        }

        if (!scheduleactiondateRepository.findByScheduleaction(scheduleaction).isEmpty())
        {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This Schedule action has planned concrete schedule action dates!");
        }

        scheduleactionsRepository.delete(scheduleaction);
        // The message uses the id from the path, which matched the deleted action.
        return ResponseEntity.ok().body("Schedule action with id " + id + " deleted");
    }
}
