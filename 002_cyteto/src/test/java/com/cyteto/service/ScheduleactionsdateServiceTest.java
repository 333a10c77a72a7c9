/*
 * Checks two plain-text answers of the schedule actions date service word for word, spacing
 * included: the no-substitutions message and the room capacity refusal. The capacity case enrols a
 * second student in the fixture's subject and names a one-seat room for a single date. Posting
 * that date must answer 409.
 */
package com.cyteto.service;

import static com.cyteto.SchoolFixture.id;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.cyteto.SchoolFixture;
import com.cyteto.SchoolFixture.School;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ScheduleactionsdateServiceTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void noSubstitutionsOnDateAnswerReadsWithSpace() throws Exception {
        // No test here creates a substitution on 2026-08-16, so the empty-case message applies.
        mvc.perform(get("/scheduleactionsdates/substitutions/date/2026-08-16"))
                .andExpect(status().isOk())
                .andExpect(content().string("There are no substitutions on date 2026-08-16"));
    }

    @Test
    void roomTooSmallForScheduleactionDateAnswerReadsWithSpace() throws Exception {
        SchoolFixture fx = new SchoolFixture(mvc);
        School s = fx.school();
        // A second student in the fixture's class; together with the fixture's own student this
        // makes two.
        int pavel = id(fx.ok(post("/students"), "{\"firstName\":\"Pavel\",\"lastName\":\"Maly" + s.tag() + "\",\"birthDate\":\"2008-03-15\","
                + "\"residence\":\"Brno\",\"phone\":987654321,\"email\":\"pavel" + s.tag() + "@school.cz\",\"classesEntity\":{\"idClasses\":" + s.clazz() + "}}"), "$.idStudents");
        // Enrolling Pavel in the fixture's subject brings its student count to 2, the number
        // quoted in the message below.
        fx.ok(put("/students/id/" + pavel + "/subject/add"), "{\"idSubjects\":" + s.subject() + "}");
        String smallName = "R" + s.tag() + "small";
        // A room with capacity 1 in the fixture's building, one seat short for the two students.
        int small = id(fx.ok(post("/rooms"), "{\"roomName\":\"" + smallName + "\",\"capacity\":1,\"building\":{\"idBuildings\":" + s.building() + "}}"), "$.idRooms");
        int action = fx.scheduleaction(s);

        // The date names the small room, so capacity is checked against it rather than the
        // schedule action's own room of 30 seats: 2 students against 1 seat gives 409 and the
        // message below.
        mvc.perform(post("/scheduleactionsdates").contentType(MediaType.APPLICATION_JSON)
                .content("{\"date\":\"2026-12-14\",\"theme\":\"Fractions\",\"scheduleaction\":{\"idScheduleactions\":" + action + "},\"room\":{\"idRooms\":" + small + "}}"))
                .andExpect(status().isConflict())
                .andExpect(content().string("Capacity of room " + smallName + " is 1, but number of students of subject Math " + s.tag() + " is 2!"));
    }
}
