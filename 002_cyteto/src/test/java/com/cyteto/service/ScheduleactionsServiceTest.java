package com.cyteto.service;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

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
        String n = "SA" + System.nanoTime();
        int building = create("/buildings", "{\"buildingName\":\"" + n + "\"}", "idBuildings");
        int room = create("/rooms", "{\"roomName\":\"" + n + "\",\"capacity\":30,\"building\":{\"idBuildings\":" + building + "}}", "idRooms");
        int teacher = create("/teachers", "{\"firstName\":\"Jana\",\"lastName\":\"" + n + "\",\"birthDate\":\"1980-05-01\",\"commencementDate\":\"2010-09-01\",\"residence\":\"Brno\",\"phone\":123456789,\"email\":\"" + n + "@school.cz\"}", "idTeachers");
        int subjectlist = create("/subjectlists", "{\"subjectName\":\"" + n + "\"}", "idSubjectlist");
        mvc.perform(put("/teachers/id/" + teacher + "/subjectlist/add").contentType(MediaType.APPLICATION_JSON)
                .content("{\"idSubjectlist\":" + subjectlist + "}")).andExpect(status().isOk());
        int subject = create("/subjects", "{\"subjectName\":\"" + n + "\",\"subjectlist\":{\"idSubjectlist\":" + subjectlist + "},\"teacher\":{\"idTeachers\":" + teacher + "}}", "idSubjects");
        int monday = create("/schooldays", "{\"schooldayName\":\"" + n + "Mon\"}", "idSchooldays");
        int tuesday = create("/schooldays", "{\"schooldayName\":\"" + n + "Tue\"}", "idSchooldays");
        int hour = create("/schoolhours", "{\"schoolhourName\":\"" + n + "\",\"schoolhourBegin\":\"08:00:00\",\"schoolhourEnd\":\"08:45:00\"}", "idSchoolhours");
        String slot = "\"room\":{\"idRooms\":" + room + "},\"subject\":{\"idSubjects\":" + subject + "},\"schoolhour\":{\"idSchoolhours\":" + hour + "}";
        int first = create("/scheduleactions", "{" + slot + ",\"schoolday\":{\"idSchooldays\":" + monday + "}}", "idScheduleactions");
        create("/scheduleactions", "{" + slot + ",\"schoolday\":{\"idSchooldays\":" + tuesday + "}}", "idScheduleactions");

        // sent with its own day, hour and room, the entry is no clash with itself
        mvc.perform(put("/scheduleactions/id/" + first).contentType(MediaType.APPLICATION_JSON)
                .content("{" + slot + ",\"schoolday\":{\"idSchooldays\":" + monday + "}}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.idScheduleactions").value(first));

        // moving only the day lands on the second entry's slot (same room and hour)
        mvc.perform(put("/scheduleactions/id/" + first).contentType(MediaType.APPLICATION_JSON)
                .content("{\"schoolday\":{\"idSchooldays\":" + tuesday + "}}"))
                .andExpect(status().isConflict())
                .andExpect(content().string(containsString("on day " + n + "Tue in " + n + " is already another schedule action")));
    }

    private int create(String url, String body, String idField) throws Exception {
        String response = mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JsonPath.read(response, "$." + idField);
    }
}
