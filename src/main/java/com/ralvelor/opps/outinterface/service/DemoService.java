/*
 * Saves, pages, counts and deletes Demo rows through DemoMapper; saveDemo calls spaceConvertNull
 * on each Demo before choosing insert or update.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.DemoMapper;
import com.ralvelor.opps.outinterface.domain.Demo;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DemoService {
    @Autowired
    private DemoMapper demoMapper;

    public void saveDemo(List<Demo> demoList) {
        for (Demo demo : demoList) {
            demo.spaceConvertNull();
            
            // A negative id means a new row to insert; zero or a positive id is updated. Each
            // element costs one mapper call.
            int id=demo.getId();
            if (id<0) 
            {
                demoMapper.insertDemo(demo);
            }
            else
            demoMapper.updateDemo(demo);
        }

    }

    public List<Demo> selectDemo(Demo demo,PagePO page) {
        return demoMapper.selectDemo(demo,page);
    }

    public void deleteDemoById(int id) {
        demoMapper.deleteDemoById(id);
    }

    public int selectDemoCount(Demo demo) {
        return demoMapper.selectDemoCount(demo);
    }

}
