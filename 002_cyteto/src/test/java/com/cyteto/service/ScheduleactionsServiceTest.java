/*
 * Tests the update rule that a room, day and hour may hold only one schedule action. Two entries
 * of the fixture's subject share room and hour, one on Monday and one on Tuesday. Updating the
 * first with its own Monday slot must pass, because an entry is not compared with itself. Moving
 * it to Tuesday must answer 409, with a message naming the day and the hour.
 */
package com.cyteto.service;

import static com.cyteto.SchoolFixture.id;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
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
class ScheduleactionsServiceTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void updateKeepsOwnSlotButRefusesAnotherEntrysSlot() throws Exception {
        SchoolFixture fx = new SchoolFixture(mvc);
        School s = fx.school();
        String tuesdayName = "Tue " + s.tag();
        String hourName = "1st " + s.tag();
        // Day and hour names carry the tag so the conflict message can be matched exactly.
        int monday = id(fx.ok(post("/schooldays"), "{\"schooldayName\":\"Mon " + s.tag() + "\"}"), "$.idSchooldays");
        int tuesday = id(fx.ok(post("/schooldays"), "{\"schooldayName\":\"" + tuesdayName + "\"}"), "$.idSchooldays");
        int hour = id(fx.ok(post("/schoolhours"), "{\"schoolhourName\":\"" + hourName
                + "\",\"schoolhourBegin\":\"08:00:00\",\"schoolhourEnd\":\"08:45:00\"}"), "$.idSchoolhours");
        // Both entries use the same hour, so only the day tells their slots apart.
        int first = fx.scheduleaction(s, monday, hour);
        fx.scheduleaction(s, tuesday, hour);
        // Room, subject and hour shared by the update requests; the day is added per request. The
        // second update sends only the day, so room and hour stay as stored and the new slot
        // equals the Tuesday entry's.
        String slot = "\"room\":{\"idRooms\":" + s.room() + "},\"subject\":{\"idSubjects\":" + s.subject() + "},\"schoolhour\":{\"idSchoolhours\":" + hour + "}";

        // sent with its own day, hour and room, the entry is no clash with itself
        mvc.perform(put("/scheduleactions/id/" + first).contentType(MediaType.APPLICATION_JSON)
                .content("{" + slot + ",\"schoolday\":{\"idSchooldays\":" + monday + "}}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.idScheduleactions").value(first));

        // moving only the day lands on the second entry's slot (same room and hour)
        mvc.perform(put("/scheduleactions/id/" + first).contentType(MediaType.APPLICATION_JSON)
                .content("{\"schoolday\":{\"idSchooldays\":" + tuesday + "}}"))
                .andExpect(status().isConflict())
                .andExpect(content().string(containsString("on day " + tuesdayName + " in " + hourName + " is already another schedule action")));
    }
}
