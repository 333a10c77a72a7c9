package com.cyteto.service;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class ScheduleactionsdateServiceTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void noSubstitutionsOnDateAnswerReadsWithSpace() throws Exception {
        mvc.perform(get("/scheduleactionsdates/substitutions/date/2026-08-16"))
                .andExpect(status().isOk())
                .andExpect(content().string("There are no substitutions on date 2026-08-16"));
    }

    @Test
    void roomTooSmallForScheduleactionDateAnswerReadsWithSpace() throws Exception {
        String n = "SD" + System.nanoTime();
        int building = send(post("/buildings"), "{\"buildingName\":\"" + n + "\"}", "idBuildings");
        int room = send(post("/rooms"), "{\"roomName\":\"" + n + "\",\"capacity\":30,\"building\":{\"idBuildings\":" + building + "}}", "idRooms");
        int small = send(post("/rooms"), "{\"roomName\":\"" + n + "small\",\"capacity\":1,\"building\":{\"idBuildings\":" + building + "}}", "idRooms");
        int teacher = send(post("/teachers"), "{\"firstName\":\"Jana\",\"lastName\":\"" + n + "\",\"birthDate\":\"1980-05-01\",\"commencementDate\":\"2010-09-01\",\"residence\":\"Brno\",\"phone\":123456789,\"email\":\"" + n + "@school.cz\"}", "idTeachers");
        int clazz = send(post("/classes"), "{\"className\":\"1A\",\"room\":{\"idRooms\":" + room + "},\"teacher\":{\"idTeachers\":" + teacher + "}}", "idClasses");
        int subjectlist = send(post("/subjectlists"), "{\"subjectName\":\"" + n + "\"}", "idSubjectlist");
        send(put("/teachers/id/" + teacher + "/subjectlist/add"), "{\"idSubjectlist\":" + subjectlist + "}", null);
        int subject = send(post("/subjects"), "{\"subjectName\":\"" + n + "\",\"subjectlist\":{\"idSubjectlist\":" + subjectlist + "},\"teacher\":{\"idTeachers\":" + teacher + "}}", "idSubjects");
        send(put("/classes/id/" + clazz + "/subject/add"), "{\"idSubjects\":" + subject + "}", null);
        for (String name : new String[] {"Petr", "Pavel"}) {
            int student = send(post("/students"), "{\"firstName\":\"" + name + "\",\"lastName\":\"" + n + "\",\"birthDate\":\"2008-03-15\",\"residence\":\"Brno\",\"phone\":987654321,\"email\":\"" + name + n + "@school.cz\",\"classesEntity\":{\"idClasses\":" + clazz + "}}", "idStudents");
            send(put("/students/id/" + student + "/subject/add"), "{\"idSubjects\":" + subject + "}", null);
        }
        int day = send(post("/schooldays"), "{\"schooldayName\":\"" + n + "\"}", "idSchooldays");
        int hour = send(post("/schoolhours"), "{\"schoolhourName\":\"" + n + "\",\"schoolhourBegin\":\"08:00:00\",\"schoolhourEnd\":\"08:45:00\"}", "idSchoolhours");
        int action = send(post("/scheduleactions"), "{\"room\":{\"idRooms\":" + room + "},\"subject\":{\"idSubjects\":" + subject + "},\"schoolday\":{\"idSchooldays\":" + day + "},\"schoolhour\":{\"idSchoolhours\":" + hour + "}}", "idScheduleactions");

        mvc.perform(post("/scheduleactionsdates").contentType(MediaType.APPLICATION_JSON)
                .content("{\"date\":\"2026-12-14\",\"theme\":\"Fractions\",\"scheduleaction\":{\"idScheduleactions\":" + action + "},\"room\":{\"idRooms\":" + small + "}}"))
                .andExpect(status().isConflict())
                .andExpect(content().string("Capacity of room " + n + "small is 1, but number of students of subject " + n + " is 2!"));
    }

    private int send(MockHttpServletRequestBuilder request, String body, String idField) throws Exception {
        String response = mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return idField == null ? 0 : JsonPath.read(response, "$." + idField);
    }
}
